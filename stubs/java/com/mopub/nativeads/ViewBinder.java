// Stand-in for com.mopub.nativeads.ViewBinder of the MoPub SDK: names the layout and the views that a native ad is bound into.
package com.mopub.nativeads;

public class ViewBinder {
    final int layoutId;
    int mainImageId;
    int iconImageId;
    int titleId;
    int textId;
    int callToActionId;
    int privacyInformationIconImageId;

    private ViewBinder(int layoutId) {
        this.layoutId = layoutId;
    }

    public static final class Builder {
        private final ViewBinder mBinder;

        public Builder(int layoutId) {
            mBinder = new ViewBinder(layoutId);
        }

        public Builder mainImageId(int id) {
            mBinder.mainImageId = id;
            return this;
        }

        public Builder iconImageId(int id) {
            mBinder.iconImageId = id;
            return this;
        }

        public Builder titleId(int id) {
            mBinder.titleId = id;
            return this;
        }

        public Builder textId(int id) {
            mBinder.textId = id;
            return this;
        }

        public Builder callToActionId(int id) {
            mBinder.callToActionId = id;
            return this;
        }

        public Builder privacyInformationIconImageId(int id) {
            mBinder.privacyInformationIconImageId = id;
            return this;
        }

        public ViewBinder build() {
            return mBinder;
        }
    }
}
