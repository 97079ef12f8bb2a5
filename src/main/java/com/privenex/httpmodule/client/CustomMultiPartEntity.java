package com.privenex.httpmodule.client;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

/**
 * Multipart entity that reports every written byte count to a listener and carries a cancel flag
 * that the listener checks while the body is being sent.
 */
public class CustomMultiPartEntity extends MultipartEntity {

	public interface ProgressListener {
		void transferred(long num);
	}

	private final ProgressListener mListener;
	/**
	 * volatile, as it is set from another thread while writeTo runs on the sending thread.
	 */
	private volatile boolean mIsCanceled = false;

	public CustomMultiPartEntity(HttpMultipartMode mode, String boundary, Charset charset, ProgressListener listener) {
		super(mode, boundary, charset);
		mListener = listener;
	}

	public void setCancel(boolean bCancel) {
		mIsCanceled = bCancel;
	}

	public boolean isCanceled() {
		return mIsCanceled;
	}

	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		// Each writeTo counts from zero, so a repeated send reports from zero again.
		super.writeTo(new CountingOutputStream(outstream, mListener));
	}

	private static class CountingOutputStream extends FilterOutputStream {
		private final ProgressListener listener;
		private long transferred = 0;

		CountingOutputStream(OutputStream out, ProgressListener listener) {
			super(out);
			this.listener = listener;
		}

		/**
		 * Overridden so a block goes out in one call; FilterOutputStream would otherwise pass it
		 * byte by byte through write(int).
		 */
		@Override
		public void write(byte[] b, int off, int len) throws IOException {
			out.write(b, off, len);
			// The listener gets the running total, not the size of this write, and only after the
			// write returned.
			transferred += len;
			if (listener != null)
				listener.transferred(transferred);
		}

		@Override
		public void write(int b) throws IOException {
			out.write(b);
			transferred++;
			if (listener != null)
				listener.transferred(transferred);
		}
	}
}
