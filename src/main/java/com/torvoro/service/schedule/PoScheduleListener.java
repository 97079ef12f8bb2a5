package com.torvoro.service.schedule;

public interface PoScheduleListener {
	/**
	 * 지정된 Interval(or delay) 때 마다 호출됨. (UI Thread)
	 */
	void OnTick();

}
