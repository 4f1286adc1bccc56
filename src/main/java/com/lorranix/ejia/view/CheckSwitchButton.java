/*
 * Switch subclass that adds no behavior and keeps the constructor used when inflating from XML.
 */
package com.lorranix.ejia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * 开关按钮
 */
public class CheckSwitchButton extends Switch {

	public CheckSwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
