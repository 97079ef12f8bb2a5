/*
 * Feeds an already-rendered PDF to the Android print framework, which calls onLayout, then
 * onWrite, then onFinish. onLayout names the document and takes its page count from PoPrintInfo.
 * onWrite turns the chosen ranges into 1-based page numbers and, when they cover every page,
 * streams the file at pdfPath straight to the destination. For a partial selection it hands the
 * page list to the hosting activity and keeps the ranges, callback and destination, so that a
 * later resumeOnWrite call can copy the file and finish the write. mPrintResult tallies the
 * outcome, and onFinish turns it into a listener callback.
 */
package com.privenex.googleservice.print;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.pdf.PrintedPdfDocument;

import com.privenex.common.util.CMLog;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.office.common.UxDocViewerBase;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 인쇄 요청 하면 동작함.
 * - 오버라이드 해서 구현한 메소드 순서 onLayout >> onWrite >> onFinish
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class poPrintDocumentAdapter extends PrintDocumentAdapter {

    private static final int PRINT_DOC_MARGIN = 54;
    /**
     * Page size in points (72 per inch), recomputed on every onLayout.
     */
    private int pageHeight;
    private int pageWidth;
    /**
     * Replaced with a new document for the latest attributes on each onLayout call.
     */
    public PrintedPdfDocument mPdfDocument;

    /**
     * Optional; when null, onFinish reports nothing.
     */
    private poCloudPrintManager.OnPrintListener mListener;
    public void setPrintListener(poCloudPrintManager.OnPrintListener listener){
        this.mListener = listener;
    }

    /**
     * Must be a UxDocViewerBase whenever a partial selection reaches onWrite, because that path
     * casts it.
     */
    Activity context = null;
    private PoPrintInfo mPrintInfo = null;
    /**
     * Listing of pdfImagePath taken once in the constructor, so image files added later are not
     * seen; File.listFiles gives null when the path is not a directory.
     */
    private File[] mImageFiles = null;

    /**
     * Outcome tally: set to PrintFaile on a copy error, and raised by one when a partial render is
     * requested and by one after each finished copy; nothing resets it between writes.
     */
    private int mPrintResult;
    /**
     * 1-based page numbers wanted by the current onWrite; cleared at the start of each call.
     */
    private ArrayList<Integer> mSelectedPages = new ArrayList<Integer>();

    /**
     * Saved by a partial onWrite so that resumeOnWrite can complete that same write later.
     */
    private PrintDocumentAdapter.WriteResultCallback mWriteResultCallback;
    private android.os.ParcelFileDescriptor mDestination;
    private android.print.PageRange[] mPageRanges;

    public poPrintDocumentAdapter(Activity activity, PoPrintInfo printInfo){
        this.context = activity;
        this.mPrintInfo = printInfo;

        File directory = new File(mPrintInfo.pdfImagePath);
        mImageFiles = directory.listFiles();
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                         CancellationSignal cancellationSignal, LayoutResultCallback callback,
                         Bundle metadata) {
        CMLog.d("PRINT", "poPrintDocumentAdapter - onLayout()");
        // Built before the cancel check, so the document is replaced even when the layout is
        // cancelled.
        mPdfDocument = new PrintedPdfDocument(context, newAttributes);

        // Integer division runs first, so sizes are cut to whole inches: 11690 mils gives 11, then
        // 792 points, and 8500 mils gives 8, then 576.
        pageHeight = newAttributes.getMediaSize().getHeightMils() / 1000 * 72;
        pageWidth = newAttributes.getMediaSize().getWidthMils() / 1000 * 72;

        // If we are cancelled, then don't do any work.
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }

        // Compute the expected number of printed pages
        int pages = computePageCount(newAttributes);

        // A count of zero or less fails the layout. Any positive count finishes it with the
        // content marked as changed, so the framework goes on to request a write.
        if (pages > 0) {
            // Return print information to print framework
            PrintDocumentInfo info = new PrintDocumentInfo.Builder(mPrintInfo.documetName)
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                    .build();

            // Content layout reflow is complete.
            callback.onLayoutFinished(info, true);
        } else {
            // Otherwise report an error to the print framework.
            callback.onLayoutFailed("Page count calculation failed.");
        }
    }

    @Override
    public void onWrite(final PageRange[] pageRanges,
                        final ParcelFileDescriptor destination,
                        final CancellationSignal cancellationSignal,
                        final WriteResultCallback callback) {
        mSelectedPages.clear();

        CMLog.d("PRINT", "poPrintDocumentAdapter - onWrite() - pageRanges.length : [" + pageRanges.length + "]");
        // On KitKat, with no ranges, or when the first range runs to Integer.MAX_VALUE (as
        // PageRange.ALL_PAGES does), every page from 1 to totalPage is selected.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT
                || pageRanges == null
                || pageRanges.length <= 0
                || pageRanges[0].getEnd() == Integer.MAX_VALUE) {// 전체 선택
            for(int i=0; i<mPrintInfo.totalPage; i++){
                mSelectedPages.add(i+1);
            }
        } else {// 선택한 범위
            for(int i=0; i<pageRanges.length; i++){
                CMLog.i("PRINT", "poPrintDocumentAdapter - onWrite() - pageRanges(" + i + ") - toString : [" + pageRanges[i].toString() + "]");
                CMLog.i("PRINT", "poPrintDocumentAdapter - onWrite() - pageRanges(" + i + ") - getStart : [" + pageRanges[i].getStart() + "]");
                CMLog.i("PRINT", "poPrintDocumentAdapter - onWrite() - pageRanges(" + i + ") - getEnd : [" + pageRanges[i].getEnd() + "]");
                int pageCount = -1;
                // Ranges are 0-based and inclusive, so adding j from 1 shifts them to 1-based
                // numbers: range 2..4 gives a count of 3 and pages 3, 4 and 5.
                pageCount = (pageRanges[i].getEnd() - pageRanges[i].getStart()) + 1;
                CMLog.i("PRINT", "poPrintDocumentAdapter - onWrite() - pageRanges(" + i + ") - pageCount : [" + pageCount + "]");
                for(int j=1; j<=pageCount; j++) {
                    mSelectedPages.add(pageRanges[i].getStart() + j);
                }
            }
        }
        CMLog.e("PRINT", "poPrintDocumentAdapter - onWrite() - mSelectedPages : " + mSelectedPages);

        // Only the list size is compared, so a selection as long as totalPage takes the direct
        // copy path. Otherwise the activity re-renders the chosen pages, the tally goes to 1, and
        // the write stays open until resumeOnWrite is called.
        if(mSelectedPages.size() != mPrintInfo.totalPage) {
            // 부분 선택일 경우 렌더링 처리
            mPrintResult ++;
            ((UxDocViewerBase)context ).changePagesOnPrint(mSelectedPages);
            this.mPageRanges = pageRanges;
            this.mWriteResultCallback = callback;
            this.mDestination = destination;
        } else {
            InputStream input = null;
            OutputStream output = null;

            try {
                // Address input and output byte streams.
                input = new FileInputStream(new File(mPrintInfo.pdfPath));
                output = new FileOutputStream(destination.getFileDescriptor());

                // Perform the copying
                byte[] buf = new byte[1024];
                int bytesRead;

                // Copies in 1 KB chunks until read signals end of file.
                while ((bytesRead = input.read(buf)) > 0) {
                    output.write(buf, 0, bytesRead);
                }
                CMLog.d("PRINT", "poPrintDocumentAdapter - onWrite() - copy complete to destination");
            } catch (Exception e) {
                // A failed open or copy makes the tally negative and ends the write as failed, so
                // onFinish reports failure.
                mPrintResult = PrintFaile;
                callback.onWriteFailed(e.getMessage());
                return;
            } finally {
                try {
                    // If the file could not be opened, the streams are still null and the
                    // NullPointerException handler absorbs the close; a close error is only
                    // logged.
                    input.close();
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            // Done printing.
            callback.onWriteFinished(pageRanges);
            // Raised only after onWriteFinished, so a failed copy never counts.
            mPrintResult ++;
        }
    }

    @Override
    public void onFinish() {
        CMLog.i("PRINT", "poPrintDocumentAdapter - onFinish() - mPrintResult : [" + mPrintResult + "]");
        // A tally below PrintNone means failure and one above PrintFirst means success; 0 or 1 is
        // reported as cancelled. A partial print that was requested and then resumed ends at 2, so
        // it succeeds.
        if (mListener != null) {
            if (mPrintResult < PrintNone) {
                mListener.onPrintFailed();
            } else if (mPrintResult > PrintFirst) {
                mListener.onPrintSucceed();
            } else {
                mListener.onPrintCancelled();
            }
        }
    }

    /**
     * Thresholds that onFinish compares the tally against.
     */
    static final int PrintFaile = -1;
    static final int PrintNone = 0;
    static final int PrintFirst = 1;

    /**
     * Must follow a partial onWrite, which stores the destination, callback and ranges used here.
     * Copies whatever file is at pdfPath when called, finishes the write with the saved ranges,
     * and raises the tally from 1 to 2.
     */
    public void resumeOnWrite(){
        InputStream input = null;
        OutputStream output = null;

        try {
            // Address input and output byte streams.
            input = new FileInputStream(new File(mPrintInfo.pdfPath));
            output = new FileOutputStream(mDestination.getFileDescriptor());

            // Perform the copying
            byte[] buf = new byte[1024];
            int bytesRead;

            while ((bytesRead = input.read(buf)) > 0) {
                output.write(buf, 0, bytesRead);
            }
            CMLog.e("PRINT", "poPrintDocumentAdapter - resumeOnWrite() - copy complete to destination");
        } catch (Exception e) {
            mPrintResult = PrintFaile;
            mWriteResultCallback.onWriteFailed(e.getMessage());
            return;
        } finally {
            try {
                input.close();
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        mWriteResultCallback.onWriteFinished(mPageRanges);
        mPrintResult ++;
    }

    /**
     * Ignores the attributes and returns totalPage, so the paper size never changes the count.
     */
    private int computePageCount(PrintAttributes printAttributes) {

        int PrintedPageCount = mPrintInfo.totalPage;

        return PrintedPageCount;
    }

    /**
     * True when the page lies in any range, both ends inclusive: page 3 against 2..4 matches, page
     * 5 does not. Numbers are compared as given, with no 0- or 1-based shift.
     */
    private boolean pageInRange(PageRange[] pageRanges, int page) {
        for (int i = 0; i < pageRanges.length; i++) {
            if ((page >= pageRanges[i].getStart()) &&
                    (page <= pageRanges[i].getEnd()))
                return true;
        }
        return false;
    }

    /**
     * Draws the bitmap at the page origin at its own pixel size, without scaling it to the page,
     * then writes the page number in black 40-pixel text at (50, 50).
     */
    private void drawPage(PdfDocument.Page page, Bitmap pageBitmap) {

        Canvas canvas = page.getCanvas();
        Rect src = new Rect(0, 0, pageBitmap.getWidth(), pageBitmap.getHeight());
        Rect dst = new Rect(0, 0, page.getInfo().getPageWidth(), page.getInfo().getPageHeight());

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        if(pageBitmap != null)
            canvas.drawBitmap(pageBitmap, 0f, 0f, paint);

        Paint paintText = new Paint();
        paintText.setColor(Color.BLACK);
        paintText.setTextSize(40);
        canvas.drawText(Integer.toString(page.getInfo().getPageNumber()), 50, 50, paintText);
    }

    /**
     * Searches the files listed at construction for the name built from the 0-based index, and
     * decodes the match at half width and height (inSampleSize 2). The buffer is sized from
     * available() and filled by a single read. Returns null when no name matches or the read
     * throws.
     */
    private Bitmap getPageBitmap(int nPageIndex) {
        BitmapFactory.Options bfo = null;
        BufferedInputStream bis = null;
        FileInputStream fis = null;
        byte[] bMapArray = null;
        Bitmap img = null;

        String strImageName = getImageFileName(nPageIndex);

        for (File file : mImageFiles) {
            if (file.exists()) {
                if (FmFileUtil.getFileNameWithPathFromPath(file.getAbsolutePath()).equals(strImageName)) {
                    bfo = new BitmapFactory.Options();
                    bfo.inSampleSize = 2;
                    try {
                        fis = new FileInputStream(file.getAbsolutePath());
                        bis = new BufferedInputStream(fis);
                        bMapArray = new byte[bis.available()];
                        bis.read(bMapArray);
                        img = BitmapFactory.decodeByteArray(bMapArray, 0, bMapArray.length, bfo);
                        bis.close();
                        return img;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Maps a 0-based index to a 1-based number padded with zeros to four digits: index 6 gives
     * printimg_0007.jpg. Five-digit numbers get no padding, so index 12344 gives
     * printimg_12345.jpg.
     */
    private String getImageFileName(int nPageIndex) {
        String bitmapFileName;
        bitmapFileName = "printimg_";

        int nPageNum = nPageIndex + 1;
        int nPageTextLength = Integer.toString(nPageNum).length();
        int nZeroTextCount = 4 - nPageTextLength;

        for (; nZeroTextCount > 0; nZeroTextCount--) {
            bitmapFileName += "0";
        }
        bitmapFileName += Integer.toString(nPageNum);
        bitmapFileName += ".jpg";

        return bitmapFileName;
    }
}
