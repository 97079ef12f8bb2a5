/*
 * Drives a floating action menu that filters files by type. The main button shows the current
 * filter, and its child buttons pick Word, sheet, slide, PDF, HWP or other files. The constructor
 * inflates the menu from a ViewStub, then sets the open direction, animations and menu icon,
 * tap-outside closing, keyboard hiding and click handling. Taps come back through onClick, which
 * turns them into an EFilteringType passed to FilterMenuListener.onClickFilterBtn. The listener is
 * also asked for the current filter, which picks the icon. If the stub or the menu view is
 * missing, setup stops early and the methods that check the menu do nothing.
 */
package com.torvoro.service.mgr;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.prilaria.office.reader.team.R;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.privenex.common.constants.EFilteringType;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;

public class FloatingMenuFilterManager implements View.OnClickListener {

    private Activity mActivity;
    FloatingActionMenu    mFloatingMenuFilter;

    FloatingActionButton mFloatingBtnWord;
    FloatingActionButton mFloatingBtnSheet;
    FloatingActionButton mFloatingBtnSlide;
    FloatingActionButton mFloatingBtnPdf;
    FloatingActionButton mFloatingBtnHwp;
    FloatingActionButton mFloatingBtnEtc;

    /**
     * Implemented by the host: it receives the chosen filter and reports the active one, which
     * decides the icon of the closed menu.
     */
    public interface FilterMenuListener{

        public void     onClickFilterBtn(EFilteringType filterType);
        public EFilteringType getFilteringType();
    }

    FilterMenuListener mFilterMenuListener;

    public FloatingMenuFilterManager(Activity activity, FilterMenuListener listener) {

        this.mActivity = activity;
        this.mFilterMenuListener = listener;
        ViewStub stub = (ViewStub) mActivity.findViewById(R.id.stub_floating_action_menu);
        // A ViewStub leaves the hierarchy once inflated, so a second lookup also returns null;
        // every field except the activity and the listener then stays null.
        if (stub == null) {
            return;
        }
        stub.inflate();

        mFloatingMenuFilter =  (FloatingActionMenu)activity.findViewById(R.id.menu_filter);
        mFloatingBtnWord = (FloatingActionButton)activity.findViewById(R.id.act_btn_word);
        mFloatingBtnSheet = (FloatingActionButton)activity.findViewById(R.id.act_btn_sheet);
        mFloatingBtnSlide = (FloatingActionButton)activity.findViewById(R.id.act_btn_slide);
        mFloatingBtnPdf = (FloatingActionButton)activity.findViewById(R.id.act_btn_pdf);
        mFloatingBtnHwp = (FloatingActionButton)activity.findViewById(R.id.act_btn_hwp);
        mFloatingBtnEtc = (FloatingActionButton)activity.findViewById(R.id.act_btn_etc);

        // Child buttons are not checked here; setOpenDirection uses all of them except the HWP
        // button without a null check, so only the HWP button may be absent from the layout.
        if(mFloatingMenuFilter == null)
            return;

        // setMenuUI calls the listener without a null check, so the listener must be non-null
        // whenever the menu exists.
        setOpenDirection();
        setMenuUI();
        mFloatingMenuFilter.setIconAnimated(false);
        mFloatingMenuFilter.setClosedOnTouchOutside(true);
        setSoftKeyCallback();
        setButtonClickListener();
    }

    /**
     * Reads the orientation at each call; all child buttons share the same two Animation objects.
     */
    public void setOpenDirection(){

        if(mFloatingMenuFilter == null)
            return;

        int openDirection;
        Animation aniShow = null;
        Animation aniHide = null;
        // Phones in landscape open the menu sideways
        if(mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && DeviceUtil.isPhone(mActivity)){
            // Direction 2 goes with the slide-from-right animations, direction 0 with scale up and
            // scale down.
            openDirection = 2;
            aniShow = AnimationUtils.loadAnimation(mActivity, R.anim.fab_slide_in_from_right);
            aniHide = AnimationUtils.loadAnimation(mActivity, R.anim.fab_slide_out_to_right);
        }else{
            openDirection = 0;
            aniShow = AnimationUtils.loadAnimation(mActivity, R.anim.fab_scale_up);
            aniHide = AnimationUtils.loadAnimation(mActivity, R.anim.fab_scale_down);
        }

        mFloatingMenuFilter.setOpenDirection(openDirection);

        mFloatingBtnWord.setShowAnimation(aniShow);
        mFloatingBtnWord.setHideAnimation(aniHide);
        mFloatingBtnSheet.setShowAnimation(aniShow);
        mFloatingBtnSheet.setHideAnimation(aniHide);
        mFloatingBtnSlide.setShowAnimation(aniShow);
        mFloatingBtnSlide.setHideAnimation(aniHide);
        mFloatingBtnPdf.setShowAnimation(aniShow);
        mFloatingBtnPdf.setHideAnimation(aniHide);
        mFloatingBtnEtc.setShowAnimation(aniShow);
        mFloatingBtnEtc.setHideAnimation(aniHide);
        if(mFloatingBtnHwp!=null) {
            mFloatingBtnHwp.setShowAnimation(aniShow);
            mFloatingBtnHwp.setHideAnimation(aniHide);
        }
    }

    /**
     * Sets the look of the closed menu. The icon comes from the listener's current filter; for
     * example, TypePdfFile gives the PDF icon. Both button colors are set to 0, and a type missing
     * from the switch keeps the default filter-on icon.
     */
    private void setMenuUI() {

        EFilteringType fType = mFilterMenuListener.getFilteringType();
        int menu_icon = R.drawable.fb_ico_filter_on;
        int menu_color = 0;
        switch (fType){
            case TypeAllFile:
                menu_icon = R.drawable.fb_ico_filter_on;
                menu_color = 0;
                break;
            case TypeWordFile:
                menu_icon = R.drawable.fb_ico_filter_word;
                break;
            case TypeSheetFile:
                menu_icon = R.drawable.fb_ico_filter_sheet;
                break;
            case TypeSlideFile:
                menu_icon = R.drawable.fb_ico_filter_slide;
                break;
            case TypePdfFile:
                menu_icon = R.drawable.fb_ico_filter_pdf;
                break;
            case TypeHwpFile:
                menu_icon = R.drawable.fb_ico_filter_hwp;
                break;
            // Both other-file types share one icon.
            case TypeEtcFile:
            case TypeKoEtcFile:
                menu_icon = R.drawable.fb_ico_filter_etc;
                break;
        }
        mFloatingMenuFilter.setMenuButtonColorNormal(menu_color);
        mFloatingMenuFilter.setMenuButtonColorPressed(menu_color);
        mFloatingMenuFilter.getMenuIconView().setImageResource(menu_icon);
    }

    private void setButtonClickListener(){

        // While open, the menu shows the filter-off icon with resource colors over a translucent
        // backdrop (alpha 0xa0 of 0xff). On close the backdrop alpha drops to 0, and setMenuUI
        // restores the icon and colors for the current filter.
        mFloatingMenuFilter.setOnMenuToggleListener(isOpened -> {
            int backColor = 0x00f5f5f5;
            if(isOpened)
            {
                backColor = 0xa0f5f5f5;
                int menu_icon = R.drawable.fb_ico_filter_off;
                int menu_color = R.color.filtering_menu_normal;
                mFloatingMenuFilter.getMenuIconView().setImageResource(menu_icon);
                mFloatingMenuFilter.setMenuButtonColorNormalResId(menu_color);
                mFloatingMenuFilter.setMenuButtonColorPressedResId(menu_color);
            }
            else{
                setMenuUI();
            }
            mFloatingMenuFilter.setBackgroundColor(backColor);
        });

        // The main button also routes to onClick, which tells it apart from the child buttons.
        mFloatingMenuFilter.setOnMenuButtonClickListener(this);

        if(mFloatingBtnWord!=null)
            mFloatingBtnWord.setOnClickListener(this);
        if(mFloatingBtnSheet!=null)
            mFloatingBtnSheet.setOnClickListener(this);
        if(mFloatingBtnSlide!=null)
            mFloatingBtnSlide.setOnClickListener(this);
        if(mFloatingBtnPdf!=null)
            mFloatingBtnPdf.setOnClickListener(this);
        if(mFloatingBtnHwp!=null)
            mFloatingBtnHwp.setOnClickListener(this);
        if(mFloatingBtnEtc!=null)
            mFloatingBtnEtc.setOnClickListener(this);
    }

    private void setSoftKeyCallback() {
        // Hides the whole menu while the soft keyboard is shown and shows it again when the
        // keyboard goes away.
        EditorUtil.registerSoftKeyboardStatus(mFloatingMenuFilter ,(show) -> {
            if(show)
                hideMenu();
            else
                showMenu();
        });
    }

    /**
     * Open and close are animated; showMenu and hideMenu below change visibility without
     * animation.
     */
    public void expand(){
        if(mFloatingMenuFilter != null) {
            mFloatingMenuFilter.open(true);
        }
    }

    public void collapse(){
        if(mFloatingMenuFilter != null) {
            mFloatingMenuFilter.close(true);
        }
    }

    public void showMenu(){
        if(mFloatingMenuFilter != null) {
            mFloatingMenuFilter.showMenu(false);
        }
    }

    public void hideMenu(){
        if(mFloatingMenuFilter != null) {
            mFloatingMenuFilter.hideMenu(false);
        }
    }

    public boolean isExpanded(){
        if(mFloatingMenuFilter == null)
            return false;

        return mFloatingMenuFilter.isOpened();
    }

    /**
     * Compares the view object itself, not its id, to the main button; every other click is
     * treated as a child button.
     */
    @Override
    public void onClick(View v) {

        int resourceId = v.getId();

        FloatingActionButton menu = mFloatingMenuFilter.getMenuButton();
        if( menu == v)
            onClickFilterMenu();
        else
            onClickFilterButton(resourceId);
    }

    /**
     * Tapping the main button while open clears the filter to all files and closes the menu; while
     * closed it only opens the menu. Without a listener nothing happens.
     */
    private void onClickFilterMenu(){
        if(mFilterMenuListener!=null) {
            if(mFloatingMenuFilter.isOpened()){
                mFilterMenuListener.onClickFilterBtn(EFilteringType.TypeAllFile);
                collapse();
            }
            else{
                expand();
            }
        }
    }

    private void onClickFilterButton(int resourceId){

        if(mFilterMenuListener!=null) {
            // Starts from the current filter, so an unknown id sends it again unchanged.
            EFilteringType fType = mFilterMenuListener.getFilteringType();
            switch (resourceId) {
                case R.id.act_btn_word:
                    fType = EFilteringType.TypeWordFile;
                    break;
                case R.id.act_btn_sheet:
                    fType = EFilteringType.TypeSheetFile;
                    break;
                case R.id.act_btn_slide:
                    fType = EFilteringType.TypeSlideFile;
                    break;
                case R.id.act_btn_pdf:
                    fType = EFilteringType.TypePdfFile;
                    break;
                case R.id.act_btn_hwp:
                    fType = EFilteringType.TypeHwpFile;
                    break;
                case R.id.act_btn_etc:
                    // The HWP button's presence picks the other-files variant: with it, Etc maps
                    // to TypeKoEtcFile, without it to TypeEtcFile.
                    if(mFloatingBtnHwp!=null)
                        fType = EFilteringType.TypeKoEtcFile;
                    else
                        fType = EFilteringType.TypeEtcFile;
                    break;
            }

            // The chosen filter is reported even when unchanged, then the menu closes.
            mFilterMenuListener.onClickFilterBtn(fType);
            collapse();
        }
    }
}
