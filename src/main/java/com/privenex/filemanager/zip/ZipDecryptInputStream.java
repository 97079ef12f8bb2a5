package com.privenex.filemanager.zip;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Turns a zip archive encrypted with the traditional PKWARE (ZipCrypto) method into a plain zip
 * stream, entry by entry: each local header is passed on with the encryption flag cleared and
 * the compressed size less the 12 byte encryption header, and the entry data is decrypted. Data
 * after the last local entry (the central directory) is passed on unchanged.
 * A wrong password shows at the encryption header check byte and throws IllegalStateException,
 * which the zip manager reports as a wrong password.
 */
public class ZipDecryptInputStream extends InputStream
{
	private static final int LOCAL_HEADER_SIGNATURE = 0x04034b50;
	private static final int DATA_DESCRIPTOR_SIGNATURE = 0x08074b50;
	/**
	 * Standard reflected CRC-32 table (polynomial 0xedb88320); the ZipCrypto key update runs on
	 * it.
	 */
	private static final int[] CRC_TABLE = new int[256];

	static
	{
		for (int n = 0; n < 256; n++)
		{
			int c = n;
			for (int k = 0; k < 8; k++)
				c = ((c & 1) != 0) ? (0xedb88320 ^ (c >>> 1)) : (c >>> 1);
			CRC_TABLE[n] = c;
		}
	}

	private final InputStream mIn;
	private final byte[] mPassword;

	/**
	 * ZipCrypto keys: reset from the password at each encrypted entry and moved on by every
	 * decrypted byte, so bytes must be decrypted strictly in stream order.
	 */
	private int mKey0, mKey1, mKey2;

	// bytes ready to be returned
	private byte[] mOut = new byte[0];
	private int mOutPos = 0;

	// state of the entry whose data is being read
	private boolean mInData = false;
	private boolean mEncrypted = false;
	private long mRemaining = 0;			// data bytes left, -1 while unknown
	private boolean mDataDescriptor = false;
	private boolean mEmitDescriptor = false;
	private boolean mZip64 = false;
	private Inflater mInflater = null;		// finds the end of deflated data of unknown size
	private boolean mPassThrough = false;

	public ZipDecryptInputStream(InputStream a_oIn, String a_strPassword)
	{
		mIn = a_oIn;
		// A null password is treated as an empty one.
		mPassword = a_strPassword == null ? new byte[0] : a_strPassword.getBytes();
	}

	@Override
	public int read() throws IOException
	{
		// Loops because fill may prepare an empty array (a zero-length entry body), which must not
		// be taken for the end.
		while (mOutPos >= mOut.length)
		{
			if (!fill())
				return -1;
		}
		// Masked to 0..255 so a 0xff byte is not returned as -1, the end of stream.
		return mOut[mOutPos++] & 0xff;
	}

	@Override
	public void close() throws IOException
	{
		if (mInflater != null)
			mInflater.end();
		mIn.close();
	}

	/**
	 * Prepares the next bytes to return; false at the end of the input.
	 */
	private boolean fill() throws IOException
	{
		// After the first non-local-header signature, the rest is copied unchanged in blocks of up
		// to 4096 bytes.
		if (mPassThrough)
		{
			byte[] data = readUpTo(4096);
			return data.length > 0 && emit(data);
		}

		if (mInData)
			return fillData();

		byte[] sig = readUpTo(4);
		if (sig.length == 0)
			return false;
		// Fewer than 4 bytes, or any other signature, ends the local entries; these bytes go out
		// as read.
		if (sig.length < 4 || getInt(sig, 0) != LOCAL_HEADER_SIGNATURE)
		{
			mPassThrough = true;
			return emit(sig);
		}

		// The local header is 30 bytes: flags at 6, method at 8, time at 10, crc at 14, compressed
		// size at 18, uncompressed size at 22, name and extra lengths at 26 and 28.
		byte[] header = new byte[30];
		System.arraycopy(sig, 0, header, 0, 4);
		readFully(header, 4, 26);
		int flags = getShort(header, 6);
		int method = getShort(header, 8);
		long compSize = getInt(header, 18) & 0xffffffffL;
		int nameLength = getShort(header, 26);
		int extraLength = getShort(header, 28);
		byte[] nameExtra = new byte[nameLength + extraLength];
		readFully(nameExtra, 0, nameExtra.length);

		mEncrypted = (flags & 1) != 0;
		mDataDescriptor = (flags & 8) != 0;
		// zip64: the real sizes are in the extra field (id 1)
		int zip64SizeOffset = -1;
		if (compSize == 0xffffffffL)
		{
			// Each extra record is id (2 bytes), length (2 bytes), then data; the walk stops once
			// fewer than 4 bytes are left.
			for (int pos = nameLength; pos + 4 <= nameExtra.length; pos += 4 + getShort(nameExtra, pos + 2))
			{
				if (getShort(nameExtra, pos) == 1)
				{
					// The zip64 record holds the uncompressed size first when that is 0xffffffff
					// too, so the compressed size then sits 8 bytes further on.
					zip64SizeOffset = pos + 4 + ((getInt(header, 22) == -1) ? 8 : 0);
					compSize = (getInt(nameExtra, zip64SizeOffset) & 0xffffffffL) | ((long) getInt(nameExtra, zip64SizeOffset + 4) << 32);
					break;
				}
			}
		}
		mZip64 = zip64SizeOffset >= 0;
		// With a data descriptor and a zero size the size is unknown; -1 makes fillData find the
		// end by inflating.
		mRemaining = (mDataDescriptor && compSize == 0) ? -1 : compSize;

		if (mEncrypted)
		{
			// The keys restart from the password for every entry.
			initKeys();
			byte[] encHeader = new byte[12];
			readFully(encHeader, 0, 12);
			for (int i = 0; i < 12; i++)
				encHeader[i] = decrypt(encHeader[i]);
			// the last header byte repeats the high byte of the crc (of the time with a descriptor)
			int check = mDataDescriptor ? (getShort(header, 10) >>> 8) : ((getInt(header, 14) >>> 24) & 0xff);
			// Only one byte is compared, so a wrong password can still pass here (about 1 in 256)
			// and then gives wrong plain data.
			if ((encHeader[11] & 0xff) != check)
				throw new IllegalStateException("wrong password");

			// The output is plain, so the header passed on loses the encryption flag.
			flags &= ~1;
			// Only a known size shrinks: e.g. 1000 stored bytes hold 988 bytes of data after the
			// 12 byte encryption header.
			if (mRemaining > 0)
			{
				mRemaining -= 12;
				if (zip64SizeOffset < 0)
				{
					putInt(header, 18, (int) mRemaining);
				}
				else
				{
					// Written back into the zip64 record as two little-endian ints, low half
					// first.
					putInt(nameExtra, zip64SizeOffset, (int) mRemaining);
					putInt(nameExtra, zip64SizeOffset + 4, (int) (mRemaining >>> 32));
				}
			}
		}

		// with the sizes in the header the data descriptor is not needed: it is read but not
		// passed on, so stored entries can be read too
		mEmitDescriptor = mDataDescriptor && mRemaining < 0;
		// Bit 3 stays set only when the descriptor is passed on, so readers do not look for one
		// that was dropped.
		if (mDataDescriptor && !mEmitDescriptor)
			flags &= ~8;
		putShort(header, 6, flags);

		if (mRemaining < 0)
		{
			// size unknown: only deflated data can be followed to its end
			if (method != 8)
				throw new IOException("unsupported zip entry");
			// Raw inflater (nowrap), as zip entries hold deflate data without a zlib header.
			mInflater = new Inflater(true);
		}

		// The header goes out first; later fill calls return the entry data.
		mInData = true;
		return emit(concat(header, nameExtra));
	}

	private boolean fillData() throws IOException
	{
		byte[] data;
		boolean bEnd;
		if (mInflater != null)
		{
			// One byte at a time, so the inflater never gets bytes past the end of the deflate
			// data; those belong to the descriptor.
			int b = mIn.read();
			if (b < 0)
				throw new IOException("truncated zip entry");
			data = new byte[] { mEncrypted ? decrypt((byte) b) : (byte) b };
			mInflater.setInput(data);
			try
			{
				byte[] sink = new byte[1024];
				// The inflated output is thrown away; inflating only shows where the compressed
				// data ends.
				while (mInflater.inflate(sink) > 0)
					;
			}
			catch (DataFormatException e)
			{
				throw new IOException(e);
			}
			bEnd = mInflater.finished();
			if (bEnd)
			{
				mInflater.end();
				mInflater = null;
			}
		}
		else
		{
			// Never reads past the entry's remaining size, at most 4096 bytes per call.
			data = readUpTo((int) Math.min(4096, mRemaining));
			if (data.length == 0 && mRemaining > 0)
				throw new IOException("truncated zip entry");
			mRemaining -= data.length;
			if (mEncrypted)
			{
				for (int i = 0; i < data.length; i++)
					data[i] = decrypt(data[i]);
			}
			bEnd = mRemaining == 0;
		}

		if (bEnd)
		{
			mInData = false;
			// The descriptor is always read, so the next local header is found in the right place
			// even when it is not passed on.
			if (mDataDescriptor)
			{
				byte[] descriptor = readDataDescriptor();
				if (mEmitDescriptor)
					data = concat(data, descriptor);
			}
		}
		return emit(data);
	}

	/**
	 * The data descriptor after the entry data (signature optional, 8 byte sizes for zip64); its
	 * compressed size loses the encryption header too.
	 */
	private byte[] readDataDescriptor() throws IOException
	{
		byte[] first = new byte[4];
		readFully(first, 0, 4);
		// The signature is optional; without it the first 4 bytes are already the crc.
		boolean bSignature = getInt(first, 0) == DATA_DESCRIPTOR_SIGNATURE;
		// Crc plus two sizes: 4 + 4 + 4, or 4 + 8 + 8 for zip64, plus 4 with a signature.
		byte[] descriptor = new byte[(bSignature ? 8 : 4) + (mZip64 ? 16 : 8)];
		System.arraycopy(first, 0, descriptor, 0, 4);
		readFully(descriptor, 4, descriptor.length - 4);
		int sizeOffset = bSignature ? 8 : 4;
		if (mEncrypted)
			putInt(descriptor, sizeOffset, getInt(descriptor, sizeOffset) - 12);
		return descriptor;
	}

	private boolean emit(byte[] a_oData)
	{
		// Replaces the buffer; fill runs only once the previous one is used up.
		mOut = a_oData;
		mOutPos = 0;
		return true;
	}

	private static byte[] concat(byte[] a_oFirst, byte[] a_oSecond)
	{
		byte[] out = new byte[a_oFirst.length + a_oSecond.length];
		System.arraycopy(a_oFirst, 0, out, 0, a_oFirst.length);
		System.arraycopy(a_oSecond, 0, out, a_oFirst.length, a_oSecond.length);
		return out;
	}

	private void initKeys()
	{
		// Standard ZipCrypto starting keys, before the password bytes are mixed in.
		mKey0 = 0x12345678;
		mKey1 = 0x23456789;
		mKey2 = 0x34567890;
		for (byte b : mPassword)
			updateKeys(b);
	}

	private void updateKeys(byte a_nPlain)
	{
		mKey0 = crc32(mKey0, a_nPlain);
		// Int arithmetic wraps modulo 2^32, as the key update needs.
		mKey1 = (mKey1 + (mKey0 & 0xff)) * 134775813 + 1;
		mKey2 = crc32(mKey2, (byte) (mKey1 >>> 24));
	}

	private byte decrypt(byte a_nCipher)
	{
		// The keystream byte comes from the low 16 bits of key2: ((k | 2) * ((k | 2) ^ 1)) >>> 8,
		// cut to a byte.
		int temp = (mKey2 | 2) & 0xffff;
		byte plain = (byte) (a_nCipher ^ ((temp * (temp ^ 1)) >>> 8));
		// The keys move on with the plain byte, not the cipher byte.
		updateKeys(plain);
		return plain;
	}

	private static int crc32(int a_nCrc, byte a_nByte)
	{
		return (a_nCrc >>> 8) ^ CRC_TABLE[(a_nCrc ^ a_nByte) & 0xff];
	}

	/**
	 * Returns fewer bytes only at the end of the input; the array length tells how many were read.
	 */
	private byte[] readUpTo(int a_nLength) throws IOException
	{
		byte[] buf = new byte[a_nLength];
		int total = 0;
		while (total < a_nLength)
		{
			int read = mIn.read(buf, total, a_nLength - total);
			if (read < 0)
				break;
			total += read;
		}
		if (total == a_nLength)
			return buf;
		byte[] out = new byte[total];
		System.arraycopy(buf, 0, out, 0, total);
		return out;
	}

	private void readFully(byte[] a_oBuf, int a_nOffset, int a_nLength) throws IOException
	{
		byte[] data = readUpTo(a_nLength);
		if (data.length < a_nLength)
			throw new IOException("truncated zip header");
		System.arraycopy(data, 0, a_oBuf, a_nOffset, a_nLength);
	}

	/**
	 * Little-endian, like all zip fields.
	 */
	private static int getShort(byte[] a_oBuf, int a_nOffset)
	{
		return (a_oBuf[a_nOffset] & 0xff) | ((a_oBuf[a_nOffset + 1] & 0xff) << 8);
	}

	private static int getInt(byte[] a_oBuf, int a_nOffset)
	{
		// May be negative; sizes are masked with 0xffffffffL by the callers.
		return getShort(a_oBuf, a_nOffset) | (getShort(a_oBuf, a_nOffset + 2) << 16);
	}

	private static void putShort(byte[] a_oBuf, int a_nOffset, int a_nValue)
	{
		a_oBuf[a_nOffset] = (byte) a_nValue;
		a_oBuf[a_nOffset + 1] = (byte) (a_nValue >>> 8);
	}

	private static void putInt(byte[] a_oBuf, int a_nOffset, int a_nValue)
	{
		putShort(a_oBuf, a_nOffset, a_nValue);
		putShort(a_oBuf, a_nOffset + 2, a_nValue >>> 16);
	}
}
