package com.privenex.office.recognizer;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Environment;

import com.privenex.office.recognizer.algorithm.GestureConfiguration;
import com.privenex.office.recognizer.algorithm.Muger;
import com.privenex.office.recognizer.algorithm.RecogniseSet;
import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.GestureSet;
import com.privenex.office.recognizer.trace.PathUtil;
import com.privenex.office.recognizer.trace.Route;
import com.privenex.office.recognizer.trace.SerialPoints;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Gesture detector.
 * Get path to be point list. Gesture detector is convert to point.
 * After convert to point list. call MuGeR.
 */
@SuppressWarnings("serial")
public class GestureDetector {

    /**
     * This class does not implement Serializable; the field only goes with the suppressed warning.
     */
    private static final long serialVersionUID = 1664855217497351678L;
    
    //============================================================//
    //  Member variable
    //============================================================//

    //MuGeR algorithm 
    Muger mMuGeR;

    //Drawing function
    Path mUserDrawingPath;
    Route mUserDrawingRoute;
    
    //Information of gesture
    GestureConfiguration mConfiguration;
    double mWholeDrawingDistance;
    ArrayList<Point> mUserDrawingPoints;

    //Path information for true long tap 
    boolean mLongTouch = false;

    //Value for create point list.
    int mPathDistance = 5;
    /**
     * Scale from the last getScaledPath, applied again to the result gesture in detectGesture. It
     * is reset to 1 for each new path in setUserDrawInfo.
     */
    float mScale = 1f;
    int mScaleSize = 0;

    //======================= GestureDetector =========================//
    /**
     * constructor. Init GestureConfiguration.
     * Use proofreading gesture as defalut settings.
     * 
     * @param none.
     */
    public GestureDetector() {
        // Uses the proofreading gesture set by default.
        initGestureSet(Gesture.GESTURE_FORMAT.GESTURE_PRROFREADING);
    }
    
    //======================= GestureDetector =========================//
    /**
     * constructor. Init GestureConfiguration.
     * Set a GestureFormat.
     * 
     * @param aGestureFormat is current GestureFormat.
     */
    public GestureDetector(final Gesture.GESTURE_FORMAT aGestureFormat) {
        initGestureSet(aGestureFormat);
    }
    
    //======================= initGestureSet =========================//
    /**
     * Init GestureSet. Call initConfiguration function.
     * 
     * @param aGestureFormat is current GestureFormat.
     * @return none.
     */
    public void initGestureSet(final Gesture.GESTURE_FORMAT aGestureFormat) {
        initConfiguration(GestureSet.createGestureSet(aGestureFormat));
    }

    //======================= initConfiguration =========================//
    /**
     * Init Configure. Add Gesture list, create MuGeR component using GestureConfiguration.
     * 
     * @param aGestureSet contains a gesture list.
     * @return none.
     */
    public void initConfiguration(final GestureSet aGestureSet) {
        mConfiguration = new GestureConfiguration();
        mConfiguration.addGestureSet(aGestureSet);
        // The cast assumes the "MuGeR" algorithm object is a Muger.
        mMuGeR = mConfiguration.setAlgorithm("MuGeR");

        //Set distance and scale size
        mPathDistance = aGestureSet.getPathDistance();
        // Zero turns path scaling off in setUserDrawInfo.
        mScaleSize = aGestureSet.getScaleSize();
    }

    //======================= setUserDrawInfo =========================//
    /**
     * User drawing information.
     * Create a point list from drawing path.
     * 
     * @param aDrawingPath resource of contains a point list.
     * @param aLongTouch indicate long tap or not.
     * @return none.
     */
    public void setUserDrawInfo(final Path aDrawingPath, final boolean aLongTouch) {
        final float[] oPos = new float[2];
        final float[] otan = new float[2];

        // A scale size of 0 means the path is used as given.
        mScale = 1f;
        if (mScaleSize == 0) {
            // no scaling
            mUserDrawingPath = aDrawingPath;
        } else {
            mUserDrawingPath = getScaledPath(aDrawingPath, mScaleSize);
        }
        //Show filtered path on screen.
        ProofreadingDrawingView.instance().setFilteredPath(mUserDrawingPath);

        final PathMeasure oPathMeasure = new PathMeasure(mUserDrawingPath, false);

        //Get distance of path.
        mWholeDrawingDistance = (double) oPathMeasure.getLength();

        //Add double converted point to int point.
        mUserDrawingPoints = new ArrayList<Point>();
        // Samples one point every mPathDistance units of path length. For example, a length of 23
        // with a step of 5 gives samples at 0, 5, 10, 15 and 20. The end point is not sampled, and
        // an empty path gives an empty list.
        for (float nDistance = 0; nDistance < oPathMeasure.getLength(); nDistance += mPathDistance) {
            oPathMeasure.getPosTan(nDistance, oPos, otan);
            // Coordinates are truncated to ints.
            mUserDrawingPoints.add(new Point((int) oPos[0], (int) oPos[1]));
        }
        mLongTouch = aLongTouch;
    }

    //======================= getScaledPath =========================//
    /**
     * Get Scaled Path. Scale path to square.
     * 
     * @param aInputPath resource of contains a point list.
     * @param aScaleSize indicate scaling size.
     * @return scaled path.
     */
    private Path getScaledPath(final Path aInputPath, final int aScaleSize) {
        final RectF oRectF = new RectF();
        Path oResultPath = aInputPath;
        
        //Set rect by drawing path.
        aInputPath.computeBounds(oRectF, false);
        
        //If rect info exist. then can be scaled.
        if (oRectF.left == 0 && oRectF.top == 0 && oRectF.right == 0 && oRectF.bottom == 0) {
            // Empty bounds (all zero) mean no drawn extent, so there is nothing to scale.
            return oResultPath;
        }
        
        //If both width and height are smaller than scale size, don't scale.
        final float nWidth = oRectF.width();
        final float nHeight = oRectF.height();
        
        // Paths smaller than the scale size on both axes are left unscaled and are not enlarged.
        if(nWidth < aScaleSize && nHeight < aScaleSize)
            return oResultPath;

        //Scale info for creating scaled path.
        final Matrix oMatrix = new Matrix();

        mScale = 1;
        // Width takes priority: when the width is over the size, it sets a uniform scale. For
        // example, size 100 and width 400 gives 0.25. Otherwise the height sets it, which can
        // enlarge a narrow path.
        if (nWidth > aScaleSize) {
            mScale = (float) aScaleSize / nWidth;
        } else {
            mScale = (float) aScaleSize / nHeight;
        }

        oMatrix.setScale(mScale, mScale);

        oResultPath = new Path();
        aInputPath.transform(oMatrix, oResultPath);
        return oResultPath;
    }

    //======================= detectGesture =========================//
    /**
     * Detect gesture. Make measuring path.
     * 
     * @param none.
     * @return Gesture.
     */
    public Gesture detectGesture() {

        Gesture oResultGesture = null;

        // Only the MuGeR algorithm is handled; with any other algorithm the result is null.
        if (mConfiguration.getAlgorithm().equalsIgnoreCase("MuGeR")) {
            
            //Create route. Route contains whole information of user gesture.
            mUserDrawingRoute = Route.createRoute(mUserDrawingPoints, mUserDrawingPath, mWholeDrawingDistance, mLongTouch);

            //Get the list of gesture to analyze using by route 
            final RecogniseSet oRecogniseSet = mMuGeR.recognise(mUserDrawingRoute);

            //Update position of filtered line.
            if (oRecogniseSet != null) {
                ProofreadingDrawingView.instance().setFilteredPoints(mMuGeR.getLineInfo().getFilteredRoute().getPoints());
            }
            //if recognizing failed, return null.
            if (oRecogniseSet == null)
                return oResultGesture;

            //get best gesture or filtered gesture.
            if(oRecogniseSet.size() == 1) {
                oResultGesture = oRecogniseSet.getGestureList().get(0);
            } else {
                // When several gestures match, the first one chooses among the set and may return
                // null.
                oResultGesture = oRecogniseSet.getGestureList().get(0).filterGesture(oRecogniseSet);
            }
            if (oResultGesture == null)
                return null;

            final Point oStartPoint = new Point();
            final Point oEndPoint = new Point();
            final Point oMiddlePoint = new Point();

            // Fills the start, end and middle points from the line info before scaling is applied.
            oResultGesture.getGestureExecPos(oRecogniseSet.getLineInfo(), mMuGeR.getLineInfo().getFilteredRoute().getStartNode(),
                    oStartPoint, oEndPoint, oMiddlePoint);

            //Apply path scale to result gesture.
            oResultGesture.applyScale(mScale);

            //Update position of filtered line.
            ProofreadingDrawingView.instance().setAngleFilteredPoints(oStartPoint, oEndPoint);
            ProofreadingDrawingView.instance().setCorrectionComplete();
        }
        return oResultGesture;
    }

    //====================== savePath. ==============================//
    /**
     * Save path list on sdcard.
     * 
     * @param aPointList save point list.
     * @return existence of saving data.
     */
    public boolean savePath(final ArrayList<Point> aPointList) {

        boolean bSavePath = false;

        if (aPointList == null || aPointList.size() <= 0)
            return bSavePath;

        final Date today = new Date();
        // The timestamp file name has no colons, so it is valid on external storage. Saves made
        // within the same second write to the same file.
        final SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");

        try {
            //Set by current date. 
            final File oFile = new File(Environment.getExternalStorageDirectory(), date.format(today) + ".path");
            if (!oFile.exists()) {
                oFile.createNewFile();
            }

            final FileOutputStream oFileOutputStream = new FileOutputStream(oFile);
            final ObjectOutputStream oObjectOutputStream = new ObjectOutputStream(oFileOutputStream);

            //Create save data from parameter.
            final SerialPoints oSerialPoints = new SerialPoints(aPointList);

            //Save on file. Object outputstream by serialpoint format.
            oObjectOutputStream.writeObject(oSerialPoints);
            oObjectOutputStream.flush();
            // Streams are closed only when writing succeeds; an exception leaves them open.
            oObjectOutputStream.close();
            oFileOutputStream.close();
            
            bSavePath = true;
        } catch (final FileNotFoundException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        }
        return bSavePath;
    }

    //====================== loadPath. ==============================//
    /**
     * Load path list from sdcard and detect gesture.
     * 
     * @param aFilePath path of saved file.
     * @return detected gesture, or null.
     */
    public Gesture loadPath(final String aFilePath) {

        FileInputStream oFileInputStream = null;
        try {
          //Open saved file format by serial mode.
            oFileInputStream = new FileInputStream(aFilePath);
            // Before any class is loaded, resolveClass checks it against isPathDataClass, so an
            // unexpected type in the file fails with InvalidClassException.
            final ObjectInputStream oObjectInputStream = new ObjectInputStream(oFileInputStream) {
                @Override
                protected Class<?> resolveClass(final ObjectStreamClass aDesc) throws IOException, ClassNotFoundException {
                    if (!isPathDataClass(aDesc.getName()))
                        throw new InvalidClassException(aDesc.getName(), "Unexpected class in path file");
                    return super.resolveClass(aDesc);
                }
            };

            //save data to SerialPoints instance.
            final Object oObject = oObjectInputStream.readObject();
            // Any other object type gives null.
            if (oObject instanceof SerialPoints) {
                final SerialPoints oSerialPoints = (SerialPoints) oObject;

                //Convert to point list.
                final ArrayList<Point> oPointList = oSerialPoints.getPointList();

                //Set user drawing path.
                mUserDrawingPath = PathUtil.convertPointListToPath(oPointList);

                //Update at drawing log.
                DrawingLog.instance().setUserPointCount(oPointList.size());

                //Set path information. Point list
                setUserDrawInfo(mUserDrawingPath, false);
            
                // The loaded path is not flagged as a long touch, so it is recognised like a
                // normal stroke.
                return detectGesture();
            }
        } catch (final OptionalDataException e) {
            e.printStackTrace();
        } catch (final ClassNotFoundException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        } finally {
            if (oFileInputStream != null) {
                try {
                    oFileInputStream.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    //====================== isPathDataClass. ==============================//
    /**
     * Check whether a class may appear in a saved path file.
     * 
     * @param aClassName class name from the stream.
     * @return true if the class belongs to the path data.
     */
    private static boolean isPathDataClass(final String aClassName) {
        // Allows the trace package classes, ArrayList and boxed numbers and String, including
        // arrays of these.
        String oName = aClassName;
        final boolean bArray = oName.startsWith("[");
        while (oName.startsWith("["))
            oName = oName.substring(1);
        // A one-letter name after "[" is a primitive array, such as "[I", and is allowed.
        if (bArray && oName.length() == 1)
            return true;
        if (bArray && oName.startsWith("L") && oName.endsWith(";"))
            oName = oName.substring(1, oName.length() - 1);
        return oName.startsWith("com.privenex.office.recognizer.trace.")
                || oName.equals("java.util.ArrayList")
                || oName.equals("java.lang.Number")
                || oName.equals("java.lang.Integer")
                || oName.equals("java.lang.Long")
                || oName.equals("java.lang.Short")
                || oName.equals("java.lang.Float")
                || oName.equals("java.lang.Double")
                || oName.equals("java.lang.String");
    }
}
