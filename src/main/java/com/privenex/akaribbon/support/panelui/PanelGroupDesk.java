/*
 * Builds a ribbon group's sections as a vertical list of rows in a panel. Each constructor
 * inflates the group_panel layout, fills the desk with it and reads the default vertical padding.
 * updateUI fills the unit_holder view only once, giving each ribbon unit its own LinearLayout row
 * and adding a divider between non-empty sections. Container units become rows of equal-width
 * cells; other units get a check mark, an expand arrow, margins and a selector, chosen by the
 * unit's type and command. restructure detaches every unit view and clears the holder so updateUI
 * can build the rows again.
 */
package com.privenex.akaribbon.support.panelui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.akaribbon.R;
import com.privenex.akaribbon.rule.AbstractGroupDesk;
import com.privenex.akaribbon.rule.AbstractRibbonGroup;
import com.privenex.akaribbon.rule.IRibbonUnit;
import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonHidableCommand;
import com.privenex.akaribbon.rule.resize.Insets;
import com.privenex.akaribbon.rule.resize.RibbonGroupResizeRule;
import com.privenex.akaribbon.rule.ui.CheckableRelativeLayout;
import com.privenex.akaribbon.rule.ui.SpinnerRibbonUnit;
import com.privenex.akaribbon.util.RibbonUtils;

import java.util.List;

/**
 * <pre>
 * PanelGroupDesk
 *    Panel UI 유형에서 사용되는 {@link AbstractGroupDesk} 구현체
 * </pre>
 */
public class PanelGroupDesk extends AbstractGroupDesk {

    private boolean duringSectioning = false;

    /**
     * Top and bottom padding of unit_holder, in pixels; it starts from the panel_vertical_margin
     * dimension and is only applied when updateUI builds the rows.
     */
    private int mVerticalPadding = 0;


    /**
     * All three constructors run the same steps: inflate, zero the insets, add the inflated panel
     * filling this desk, then read the default padding.
     */
    public PanelGroupDesk(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View inflatedView = getInflatedView(context);
        setInsets(new Insets(0, 0, 0, 0));
        addView(inflatedView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        initValue();
    }

    public PanelGroupDesk(Context context, AttributeSet attrs) {
        super(context, attrs);
        View inflatedView = getInflatedView(context);
        setInsets(new Insets(0, 0, 0, 0));
        addView(inflatedView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        initValue();
    }

    public PanelGroupDesk(Context context) {
        super(context);
        View inflatedView = getInflatedView(context);
        setInsets(new Insets(0, 0, 0, 0));
        addView(inflatedView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        initValue();
    }

    private View getInflatedView(Context context) {
        // The layout is inflated with no root, so the XML root's layout params are not used;
        // addView in the constructors supplies MATCH_PARENT for both sides instead.
        return LayoutInflater.from(context).inflate(R.layout.group_panel, null);
    }

    private void initValue() {
        mVerticalPadding = getContext().getResources().getDimensionPixelSize(R.dimen.panel_vertical_margin);
    }

    /**
     * The new value is stored only; it shows on screen once updateUI next builds the rows, which
     * means after restructure if they already exist.
     */
    public void setVerticalPadding(int a_verticalPadidng) {
        mVerticalPadding = a_verticalPadidng;
    }

    /**
     * Left empty: the row views built in updateUI do the placement.
     */
    @Override
    public void doLayout() {
    }

    @Override
    public void updateUI() {

        ViewGroup unitHolder = (ViewGroup) findViewById(R.id.unit_holder);
        if (unitHolder == null) {
            return;
        }

        // Existing children mean the rows are already built, so only a relayout is requested.
        // Adding the unit views again would fail because each already has a parent row.
        if (unitHolder.getChildCount() > 0) {
            unitHolder.requestLayout();
            return;
        }

        AbstractRibbonGroup<?> ribbonGroup = getRibbonGroup();
        if (ribbonGroup == null) {
            return;
        }

        RibbonGroupResizeRule currentResizeRule = ribbonGroup.getCurrentResizeRule();
        if (currentResizeRule == null) {
            return;
        }

        int horizontal_margin = getContext().getResources().getDimensionPixelSize(R.dimen.panel_horizontal_margin);
        int vertical_margin = mVerticalPadding;
        int unit_text_left_margin = getContext().getResources().getDimensionPixelSize(R.dimen.panel_unit_text_left_margin);
        int unit_text_right_margin = getContext().getResources().getDimensionPixelSize(R.dimen.panel_unit_text_right_margin);
        int unit_text_right_expand_margin = getContext().getResources().getDimensionPixelSize(R.dimen.panel_unit_text_right_expand_margin);
        int item_expand_width = getContext().getResources().getDimensionPixelSize(R.dimen.panel_item_expand_width);

        // Both vertical margins come from mVerticalPadding, so setVerticalPadding affects the top
        // and the bottom equally.
        unitHolder.setPadding(0, vertical_margin, 0, vertical_margin);
        currentResizeRule.install(0, 0);

        int size = getDeskSectionCount();
        for (int i = 0; i < size; i++) {
            DeskSection deskSection = getDeskSections().get(i);
            List<IRibbonUnit> units = deskSection.getRibbonUnits();
            int compSize = units.size();
            // Set to true once the section has at least one unit. With section sizes [2, 0, 1], a
            // divider follows section 0 only: section 1 is empty and section 2 is last.
            boolean dividerCheck = false;

            for (int index = 0; index < compSize; index++) {

                IRibbonUnit ribbonUnit = units.get(index);
                dividerCheck = true;

                LinearLayout holder = new LinearLayout(getContext());
                // Each row fills the width and gets the fixed panel_unit_height. Its orientation
                // is left at the LinearLayout default, so a container's cells sit side by side.
                LinearLayout.LayoutParams holderParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getContext().getResources().getDimensionPixelSize(R.dimen.panel_unit_height));
                holder.setLayoutParams(holderParam);

                if (ribbonUnit instanceof ContainerRibbonUnit) {
                    ContainerRibbonUnit containerUnit = (ContainerRibbonUnit) ribbonUnit;

                    for (IRibbonUnit cUnit : containerUnit.getUnits()) {
                        // Every unit view is cast to RelativeLayout, so units placed in this desk
                        // must supply RelativeLayout views.
                        RelativeLayout unitView = (RelativeLayout) cUnit.getView();

                        if (unitView instanceof CheckableRelativeLayout) {
                            // Cells inside a container never show the check mark.
                            if (unitView.findViewById(R.id.pi_unit_check) != null) {
                                unitView.findViewById(R.id.pi_unit_check).setVisibility(View.GONE);
                            }
                        }

                        unitView.setGravity(Gravity.CENTER);
                        holder.addView(unitView);
                        // The cast works only after addView, because the row converts the child's
                        // params to LinearLayout.LayoutParams. Width 0 with weight 1 splits the
                        // row evenly between cells.
                        LinearLayout.LayoutParams unitParam = (LinearLayout.LayoutParams) unitView.getLayoutParams();
                        unitParam.width = 0;
                        unitParam.weight = 1;
                        unitParam.height = LayoutParams.MATCH_PARENT;
                        unitView.setBackgroundResource(R.drawable.panel_nav_list_item_container_selector);
                        // A spacer goes between cells but not after the last one. For example,
                        // three cells get two spacers of panel_unit_horizontal_margin width.
                        if (containerUnit.getUnits().indexOf(cUnit) + 1 < containerUnit.getUnits().size()) {
                            View view = new View(getContext());
                            view.setLayoutParams(new ViewGroup.LayoutParams(getContext().getResources()
                                    .getDimensionPixelOffset(R.dimen.panel_unit_horizontal_margin), LayoutParams.MATCH_PARENT));
                            holder.addView(view);
                        }
                    }
                    // For container rows the horizontal margin is padding on the row. Single units
                    // get it as padding on the unit view instead, below.
                    holder.setPadding(horizontal_margin, 0, horizontal_margin, 0);

                } else {

                    // A unit with a custom size replaces the row params with its own height; the
                    // later inset margins are written to this new params object.
                    if (ribbonUnit.getUseCustomSize()) {
                        holderParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ribbonUnit.getHeight());
                        holder.setLayoutParams(holderParam);
                        holder.setOrientation(LinearLayout.HORIZONTAL);
                    }

                    RelativeLayout unitView = (RelativeLayout) ribbonUnit.getView();
                    unitView.setGravity(Gravity.CENTER_VERTICAL);

                    TextView textView = (TextView) unitView.findViewById(R.id.text);
                    if (unitView instanceof CheckableRelativeLayout) {

                        View checkView = unitView.findViewById(R.id.pi_unit_check);
                        if (checkView != null) {

                            // The check mark shows only when the unit has a command whose category
                            // for its event is not MENU. It is made non-clickable with a
                            // transparent background, so a tap acts on the row.
                            if (ribbonUnit.getRibbonCommand() == null ||
                                    ribbonUnit.getRibbonCommand().getCommandCategory(ribbonUnit.getRibbonCommandEvent()) == RibbonCommandCategory.MENU) {
                                checkView.setVisibility(View.GONE);
                            } else {
                                checkView.setVisibility(View.VISIBLE);
                                checkView.setClickable(false);
                                checkView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                            }
                        }
                    }

                    if (ribbonUnit instanceof SpinnerRibbonUnit) {
                        // Spinner units get a fixed-width, full-height arrow with no right margin,
                        // centered, using the list-arrow drawable.
                        ImageView rightImageView = (ImageView) unitView.findViewById(R.id.expand);
                        if (rightImageView != null) {
                            ViewGroup.MarginLayoutParams imageViewParams = (ViewGroup.MarginLayoutParams) rightImageView.getLayoutParams();
                            imageViewParams.width = item_expand_width;
                            imageViewParams.height = LayoutParams.MATCH_PARENT;
                            imageViewParams.rightMargin = 0;
                            rightImageView.setScaleType(ImageView.ScaleType.CENTER);
                            rightImageView.setImageDrawable(RibbonUtils.getDrawableStateList(getContext(), R.drawable.p7_pop_ico_listarrow));
                        }
                        TextView spinnerTextView = (TextView) unitView.findViewById(R.id.text);
                        if (spinnerTextView != null) {
                            // The text colors are rebuilt with just two states, checked in order.
                            // A disabled view matches the first entry; any other state matches the
                            // empty set and gets the default color, so pressed or selected colors
                            // are dropped. If the old list has no disabled color, getColorForState
                            // returns the fallback 0.
                            ColorStateList colorStateList = spinnerTextView.getTextColors();
                            int[][] states = new int[][] {
                                new int[] {  -android.R.attr.state_enabled },
                                new int[] {}
                            };
                            int[] colors = new int[] {
                                colorStateList.getColorForState(new int[] {  -android.R.attr.state_enabled }, 0),
                                colorStateList.getDefaultColor()
                            };
                            spinnerTextView.setTextColor(new ColorStateList(states, colors));
                            // Removes any width cap, so the spinner label is not cut short by a
                            // maximum width.
                            spinnerTextView.setMaxWidth(Integer.MAX_VALUE);
                        }
                        unitView.setBackgroundResource(R.drawable.panel_nav_list_item_selector);

                    } else if (textView != null) {

                        // Plain units with a text view get the left text margin. The right margin
                        // depends on whether a visible expand arrow needs room.
                        RelativeLayout.LayoutParams textParam = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                        textParam.leftMargin = unit_text_left_margin;

                        ImageView expandImageView = (ImageView) unitView.findViewById(R.id.expand);
                        // A visible arrow gets the larger panel_unit_text_right_expand_margin, a
                        // fixed width and the list-arrow drawable. A missing or hidden arrow gets
                        // the normal right margin.
                        if (expandImageView != null && expandImageView.getVisibility() == View.VISIBLE) {
                            textParam.rightMargin = unit_text_right_expand_margin;
                            expandImageView.getLayoutParams().width = item_expand_width;
                            expandImageView.setImageDrawable(RibbonUtils.getDrawableStateList(getContext(), R.drawable.p7_pop_ico_listarrow));
                        } else {
                            textParam.rightMargin = unit_text_right_margin;
                        }
                        unitView.setBackgroundResource(R.drawable.panel_nav_list_item_selector);
                    }

                    unitView.setPadding(horizontal_margin, 0, horizontal_margin, 0);
                    Insets insets = ribbonUnit.getInsets();
                    // The unit's insets become the row's margins. holderParam is the object
                    // already set on the row, so changing its fields here takes effect at the next
                    // layout.
                    holderParam.leftMargin = insets.left;
                    holderParam.rightMargin = insets.right;
                    holderParam.topMargin = insets.top;
                    holderParam.bottomMargin = insets.bottom;

                    holder.addView(unitView);
                    // As with container cells, these params have become LinearLayout.LayoutParams
                    // through addView; the unit fills its row.
                    LinearLayout.LayoutParams unitParam = (LinearLayout.LayoutParams) unitView.getLayoutParams();
                    unitParam.width = LayoutParams.MATCH_PARENT;
                    unitParam.height = LayoutParams.MATCH_PARENT;

                    if (ribbonUnit.getRibbonCommand() != null && ribbonUnit.getRibbonCommand() instanceof RibbonHidableCommand) {
                        RibbonHidableCommand command = (RibbonHidableCommand) ribbonUnit.getRibbonCommand();
                        if (command.shouldBeHidden(ribbonUnit.getRibbonCommandEvent())) {
                            // A hidable command hides the whole row, but the row is still added to
                            // the holder, so restructure still finds the unit view attached.
                            holder.setVisibility(View.GONE);
                        }
                    }
                }
                unitHolder.addView(holder);
            }

            if (dividerCheck && i < size - 1) {
                // attachToRoot is true, so the inflated divider is added straight to unitHolder
                // after the section's rows.
                LayoutInflater.from(getContext()).inflate(R.layout.vertical_divider, unitHolder, true);
            }
        }
    }

    @Override
    public void restructure() {
        // Does nothing until rows exist. Each unit's view, and each container cell's view, must
        // still have a parent at this point.
        ViewGroup layout = (ViewGroup) findViewById(R.id.unit_holder);
        if (layout != null && layout.getChildCount() > 0) {
            for (int i = 0; i < getRibbonUnits().size(); i++) {
                IRibbonUnit unit = getRibbonUnits().get(i);
                if (unit instanceof ContainerRibbonUnit) {
                    ContainerRibbonUnit containerUnit = (ContainerRibbonUnit) unit;
                    for (IRibbonUnit cUnit : containerUnit.getUnits()) {
                        ViewGroup containerParent = (ViewGroup) cUnit.getView().getParent();
                        containerParent.removeView(cUnit.getView());
                    }
                } else {
                    // Unit views are detached from their rows before the rows are removed.
                    // Removing a row does not detach its children, so updateUI could not add them
                    // to new rows.
                    ViewGroup parent = (ViewGroup) unit.getView().getParent();
                    parent.removeView(unit.getView());
                }
            }
            // Drops the emptied rows and the dividers; updateUI then sees no children and builds
            // everything again.
            layout.removeAllViews();
            updateUI();
        }
    }

}
