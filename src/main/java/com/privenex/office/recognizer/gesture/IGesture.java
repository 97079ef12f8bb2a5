package com.privenex.office.recognizer.gesture;

/**
 * A recognisable gesture, known by its name.
 */
public interface IGesture {
	String getGestureName();
}
