/*
 * Base for proofreading-mark gestures: it builds their set, reports their format and resolves two
 * gestures recognized for one stroke into one. Members use path distance 5, scale size 0 and
 * non-strict parsing in the matcher that getGestureExecPos builds.
 */
package com.privenex.office.recognizer.gesture;

import com.privenex.office.recognizer.algorithm.RecogniseSet;
import com.privenex.office.recognizer.gesture.proofreading.Connect1;
import com.privenex.office.recognizer.gesture.proofreading.Connect2;
import com.privenex.office.recognizer.gesture.proofreading.Delete1;
import com.privenex.office.recognizer.gesture.proofreading.Delete1b;
import com.privenex.office.recognizer.gesture.proofreading.Delete2;
import com.privenex.office.recognizer.gesture.proofreading.LineAdd1;
import com.privenex.office.recognizer.gesture.proofreading.LineRemove1;
import com.privenex.office.recognizer.gesture.proofreading.NewParagraph1;
import com.privenex.office.recognizer.gesture.proofreading.NewParagraph2;
import com.privenex.office.recognizer.gesture.proofreading.NoParagraph1;
import com.privenex.office.recognizer.gesture.proofreading.Separate1;
import com.privenex.office.recognizer.gesture.proofreading.Separate2;
import com.privenex.office.recognizer.gesture.proofreading.Transpose1;

public abstract class ProofreadingGesture extends Gesture
{
	/**
	 * get all Gesture Set
	 */
	public static GestureSet createGestureSet()
	{
		GestureSet gestureSet = new GestureSet("ProofreadingGestureSet");

		Gesture oGesture = new Separate1();
		gestureSet.addGesture(oGesture);

		Gesture oGesture1 = new Separate2();
		gestureSet.addGesture(oGesture1);

		Gesture oGesture2 = new Connect1();
		gestureSet.addGesture(oGesture2);

		Gesture oGesture3 = new Connect2();
		gestureSet.addGesture(oGesture3);

		Gesture oGesture4 = new NewParagraph1();
		gestureSet.addGesture(oGesture4);

		Gesture oGesture5 = new NewParagraph2();
		gestureSet.addGesture(oGesture5);

		Gesture oGesture6 = new Delete1();
		gestureSet.addGesture(oGesture6);

        Gesture oGesture7 = new Delete2();
        gestureSet.addGesture(oGesture7);

        Gesture oGesture8 = new Transpose1();
        gestureSet.addGesture(oGesture8);

        Gesture oGesture9 = new NoParagraph1();
        gestureSet.addGesture(oGesture9);

        Gesture oGesture10 = new LineAdd1();
        gestureSet.addGesture(oGesture10);

        Gesture oGesture11 = new LineRemove1();
        gestureSet.addGesture(oGesture11);

		return gestureSet;
	}

	@Override
	public GESTURE_FORMAT getGestureFormat()
	{
		return GESTURE_FORMAT.GESTURE_PRROFREADING;
	}

    // 비슷한 제스쳐들이 있기 때문에, Line을 꼭 짚지는 않아도
    // 해당 기호로 인식하는데 문제가 없는 애들을 위한 메소드
    @Override
    public Gesture filterGesture(RecogniseSet aRecogniseSet)
    {
        Gesture gesture = null;

        if(aRecogniseSet.size() > 2)
        {
            // 3개 이상의 (비슷한) 제스쳐는 아직 구현 안됨.
            return gesture;
        }

        Gesture oGesture1 = aRecogniseSet.getGestureList().get(0);
        Gesture oGesture2 = aRecogniseSet.getGestureList().get(1);

        // Connect1 vs Connect2
        if((oGesture1.getGestureType() == Gesture.GESTURE_TYPE.GESTURE_CONNECT1 || oGesture1.getGestureType() == Gesture.GESTURE_TYPE.GESTURE_CONNECT2)
           && (oGesture2.getGestureType() == Gesture.GESTURE_TYPE.GESTURE_CONNECT1 || oGesture2.getGestureType() == Gesture.GESTURE_TYPE.GESTURE_CONNECT2))
        {
            // Either Connect variant will do, so the first entry is kept.
            gesture = oGesture1;
        }

        // Delete1b vs Delete1
        if(oGesture1.getGestureType() == Gesture.GESTURE_TYPE.GESTURE_DELETE1 || oGesture2.getGestureType() == Gesture.GESTURE_TYPE.GESTURE_DELETE1)
        {
            // When either entry is DELETE1, the one named Delete1b is preferred: the first if its
            // name matches, otherwise the second.
            gesture = oGesture1.getGestureName().equalsIgnoreCase(Delete1b.class.getSimpleName()) ? oGesture1 : oGesture2;
        }

        // NewParagraph2 vs Enter1,2
        if((oGesture1.getGestureType() == Gesture.GESTURE_TYPE.GESTURE_ENTER1 || oGesture2.getGestureType() == Gesture.GESTURE_TYPE.GESTURE_ENTER1)
                && oGesture1.getGestureName().equalsIgnoreCase(NewParagraph2.class.getSimpleName()))
        {
            // Fires only when the first entry itself is NewParagraph2; with NewParagraph2 second
            // this rule does nothing.
            gesture = oGesture1;
        }

        return gesture;
    }

	@Override
	public int getScaleSize()
	{
		return 0;
	}

	@Override
	public int getPathDistance()
	{
		return 5;
	}

    @Override
    public boolean isStrictParseMode()
    {
        return false;
    }
}
