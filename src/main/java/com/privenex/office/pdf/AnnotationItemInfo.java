package com.privenex.office.pdf;

import com.privenex.common.objects.Annotation;

/**
 * One row of an annotation list, holding its check-box state and time.
 */
public class AnnotationItemInfo 
{
	Annotation m_oAnnotation;
	boolean m_bChecked;	// 체크 박스 상태.
	long m_nlTime;		// Annotation 생성/변경 된 시간
	
	/**
	 * AnnotationItemInfo 생성자.
	 * @param a_oAnnotation Annotation
	 * @param a_bChecked	체크 상태
	 * @param a_nlTime		시간
	 */
	
	public AnnotationItemInfo(Annotation a_oAnnotation, boolean a_bChecked, long a_nlTime) 
	{
		m_oAnnotation	= a_oAnnotation;
		m_bChecked		= a_bChecked;
		m_nlTime		= a_nlTime;
	}
	
	/**
	 * AnnotationItemInfo 에 설정된 Annotation을 변경한다.
	 * @param a_oAnnotation 변경할 Annotation
	 */
	
	public void setAnnotation(Annotation a_oAnnotation)
	{
		m_oAnnotation = a_oAnnotation;
	}
	
	/**
	 * AnnotationItemInfo에 저장된 Annotation을 반환..
	 * @return Annotation
	 */
	
	public Annotation getAnnotation()
	{
		return m_oAnnotation;
	}

	/**
	 * 현재 저장된 ListViewItem의 체크 상태가 true면 false, false면 true로 변경후 반환. 
	 * @return 재설성한 체크 속성값
	 */

	public boolean setToggleCheckedState() {
		m_bChecked = !m_bChecked;
		return m_bChecked;
	}

	/**
	 * ListViewItem 의 체크 상태를 변경한다.
	 * @param a_bChecked 설정할 체크 상태
	 */
	
	public void setChecked(boolean a_bChecked)
	{
		m_bChecked = a_bChecked;
	}
	
	/**
	 * ListViewItem 의 체크 상태를 반환한다.
	 * @return 체크 상태
	 */
	
	public boolean isChecked()
	{
		return m_bChecked;
	}
	
	/**
	 * ListViewItem 의 Time을 변경한다.
	 * @param a_nlTime 설정할 시간
	 */
	
	public void setTime(long a_nlTime)
	{
		m_nlTime = a_nlTime;
	}
	
	/**
	 * ListViewItem 의 Time 반환.
	 * @return 시간
	 */
	
	public long getTime()
	{
		return m_nlTime;
	}
}
