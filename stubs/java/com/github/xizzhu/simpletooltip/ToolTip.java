// Stand-in for com.github.xizzhu.simpletooltip.ToolTip of the SimpleToolTip library (the variant this app used): what a tooltip says and how it looks.
package com.github.xizzhu.simpletooltip;

public class ToolTip {
    final CharSequence text;
    final int textColor;
    final float textSize;
    final int backgroundColor;
    final int paddingLeft, paddingTop, paddingRight, paddingBottom;
    final int cornerRadius;
    final int stroke;

    private ToolTip(Builder b) {
        text = b.text;
        textColor = b.textColor;
        textSize = b.textSize;
        backgroundColor = b.backgroundColor;
        paddingLeft = b.paddingLeft;
        paddingTop = b.paddingTop;
        paddingRight = b.paddingRight;
        paddingBottom = b.paddingBottom;
        cornerRadius = b.cornerRadius;
        stroke = b.stroke;
    }

    public static class Builder {
        private CharSequence text;
        private int textColor = 0xFFFFFFFF;
        private float textSize;
        private int backgroundColor = 0xFF000000;
        private int paddingLeft, paddingTop, paddingRight, paddingBottom;
        private int cornerRadius;
        private int stroke;

        public Builder withText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder withTextColor(int color) {
            textColor = color;
            return this;
        }

        /** In pixels; 0 keeps the text view's own size. */
        public Builder withTextSize(float size) {
            textSize = size;
            return this;
        }

        public Builder withBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Builder withPadding(int left, int top, int right, int bottom) {
            paddingLeft = left;
            paddingTop = top;
            paddingRight = right;
            paddingBottom = bottom;
            return this;
        }

        public Builder withCornerRadius(int radius) {
            cornerRadius = radius;
            return this;
        }

        /** Width of an outline in the text colour; 0 for none. */
        public Builder withStroke(int width) {
            stroke = width;
            return this;
        }

        /** Closing a tutorial tooltip on any tap is left to the caller, so the bubble looks the same. */
        public Builder withTutorial(boolean tutorial) {
            return this;
        }

        public ToolTip build() {
            return new ToolTip(this);
        }
    }
}
