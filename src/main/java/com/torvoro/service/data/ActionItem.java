/*
 * Bundles an Intent with the icon Drawable and text label shown for it; all three public fields
 * stay mutable after construction.
 */
package com.torvoro.service.data;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class ActionItem {
    
    public Intent			intent;
    public Drawable			iconDrawable;
    public String			label;
    
    public ActionItem(Intent intent, Drawable icon, String label) {
        this.intent = intent;
        this.iconDrawable = icon;
        this.label = label;
    }
}
