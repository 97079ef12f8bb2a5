package com.privenex.office.recognizer.gesture;

public interface IGesture {
}
