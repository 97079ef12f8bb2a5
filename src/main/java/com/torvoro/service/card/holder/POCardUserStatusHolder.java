/*
 * Renders one user-status card and handles taps on it. onCreateHolder looks up the child views
 * once, and each onBindViewHolder call casts the card data to POCardUserStatusData, reads its
 * status and its expanded flag, and rewrites the views to match. updateUserStatusArea picks the
 * icon, title, title colour and subtitle, and shows either a compact panel or a large-picture
 * panel. updateUserActionArea runs only for expanded cards; it wires three buttons and decides
 * which buttons and dividers show. A CardBaseViewClicked action on an expandable card flips the
 * expanded flag, rebinds through onBindViewHolder and reports the new state to mOnActionListener.
 * The same view fields are rewritten on each bind, so the branches set visibility explicitly
 * instead of relying on what an earlier bind left behind.
 */
package com.torvoro.service.card.holder;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvoro.service.card.data.POCardData;
import com.torvoro.service.card.data.POCardUserStatusData;
import com.torvoro.service.card.event.ECardAction;
import com.prilaria.office.reader.team.R;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.util.StringUtil;

/**
 * Card holder for POCardUserStatusData. It uses two members inherited from POCardHolder: mCard,
 * whose getContext() resolves the formatted strings, and mOnActionListener, which receives expand,
 * collapse and click callbacks.
 */
public class POCardUserStatusHolder extends POCardHolder {

    /**
     * Compact panel holding mIvIcon, mTvTitle and mTvSubhead. Every status handled in
     * updateUserStatusArea leaves exactly one of mStatus and mBigStatus visible.
     */
    private ViewGroup mStatus;
    private ImageView mIvIcon;
    private TextView mTvTitle;
    private TextView mTvSubhead;
    /**
     * Spinner whose visibility follows isProgress() on every bind, whatever the status. While it
     * is shown, taps on the card body are ignored in onCardActionEventPerformed.
     */
    private ProgressBar mPbProgress;
    /**
     * Large-picture panel, made visible only by USERSTATUS_UPGRADE_ACCOUNT,
     * USERSTATUS_UPGRADED_ACCOUNT_SMART and USERSTATUS_UPGRADED_ACCOUNT_PRO. Those cases fill
     * mIvBIcon, mTvBTitle and mTvBSubhead instead of the compact views.
     */
    private ViewGroup mBigStatus;       // big_picture_status
    private ImageView mIvBIcon;
    private TextView mTvBTitle;
    private TextView mTvBSubhead;
    /**
     * Divider that is shown and hidden together with mActions: both in onBindViewHolder and in the
     * status cases that hide the whole action row.
     */
    private View mDivider;
    /**
     * Container for mBtn1 to mBtn3. The buttons are looked up inside this container rather than
     * from the root view.
     */
    private ViewGroup mActions;			// actions
    private Button mBtn1;
    private Button mBtn2;
    private Button mBtn3;
    /**
     * mDivider1 is visible only in the cases where both mBtn1 and mBtn2 are visible. Every case in
     * updateUserActionArea hides mDivider2, and likewise mBtn3.
     */
    private View mDivider1;
    private View mDivider2;

    /**
     * Color.rgb packs an opaque ARGB int. For example, (29, 127, 249) becomes 0xFF1D7FF9. These
     * colours are instance fields, so each holder carries its own copy of the same values.
     */
    private final int TITLE_COLOR_BLUE   = Color.rgb(29, 127, 249);
    private final int TITLE_COLOR_YELLOW = Color.rgb(255, 129, 7);
    private final int TITLE_COLOR_RED    = Color.rgb(244, 78, 78);
    private final int TITLE_COLOR_GREEN  = Color.rgb(42, 187, 60);
    private final int TITLE_COLOR_VIOLET = Color.rgb(175, 70, 245);
    private final int TITLE_COLOR_SMART = Color.rgb(28, 110, 255);
    private final int TITLE_COLOR_PRO = Color.rgb(62, 80, 211);

    /**
     * Only stores the item view through the superclass. Every view field stays null until
     * onCreateHolder has run, so binding before that would throw NullPointerException.
     */
    public POCardUserStatusHolder(View itemView) {
        super(itemView);
    }

    /**
     * Caches the child views so that binds do not search the hierarchy again. Each cast throws
     * ClassCastException if an id resolves to a different widget type. The action container must
     * exist, because the three buttons are searched for inside it.
     */
    @Override
    public void onCreateHolder(View view) {
        mStatus
                = (ViewGroup)view.findViewById(R.id.status);
        mIvIcon
                = (ImageView)view.findViewById(R.id.ivIcon);
        mTvTitle
                = (TextView)view.findViewById(R.id.tvTitle);
        mTvSubhead
                = (TextView)view.findViewById(R.id.tvSubhead);
        mPbProgress
                = (ProgressBar)view.findViewById(R.id.pbProgress);
        mBigStatus
                = (ViewGroup)view.findViewById(R.id.big_picture_status);
        mIvBIcon
                = (ImageView)view.findViewById(R.id.ivBigIcon);
        mTvBTitle
                = (TextView)view.findViewById(R.id.tvBtitle);
        mTvBSubhead
                = (TextView)view.findViewById(R.id.tvBsubhead);
        mDivider
                = view.findViewById(R.id.divider);
        mActions
                = (ViewGroup)view.findViewById(com.google.firebase.R.id.actions);
        // These searches are scoped to mActions, so button ids repeated elsewhere in the card
        // cannot be picked up by mistake.
        mBtn1
                = (Button)mActions.findViewById(R.id.btn1);
        mBtn2
                = (Button)mActions.findViewById(R.id.btn2);
        mBtn3
                = (Button)mActions.findViewById(R.id.btn3);
        // The two dividers between buttons are searched for from the root view, unlike the buttons
        // themselves.
        mDivider1
                = view.findViewById(R.id.divider1);
        mDivider2
                = view.findViewById(R.id.divider2);
    }

    /**
     * Runs on every bind and for every toggle, because onCardActionEventPerformed calls it again
     * after flipping the expanded flag. The data must be a POCardUserStatusData, or the cast on
     * the next lines throws ClassCastException.
     */
    @Override
    public void onBindViewHolder(final POCardData data) {
        super.onBindViewHolder(data);
        POCardUserStatusData userStatusData = ((POCardUserStatusData) data);

        // The status is read once and passed to both update methods, so the action row and the
        // text area always describe the same status.
        final POCardUserStatusData.PoLinkUserStatus status = userStatusData.getUserStatus();

        // The action row is made visible before updateUserActionArea runs, because several
        // statuses hide the row again inside that method. Reversing the order would leave those
        // statuses showing an empty action row with its divider.
        if( userStatusData.isExpanded() ){
            // expand - 액션 버튼 영역 표시, rip line 표시
            mActions.setVisibility(View.VISIBLE);
            mDivider.setVisibility(View.VISIBLE);
            // Buttons are rewired only on expanded binds. A collapsed bind keeps the previous
            // listeners and texts, but they sit inside the hidden row.
            updateUserActionArea(status, data);
        }
        else{
            // collapse - 액션 버튼 영역 숨김/ rip line 숨김
            mActions.setVisibility(View.GONE);
            // Collapsing hides the buttons and their divider. The text area below is still
            // rebuilt, because several statuses use shorter subtitle strings when collapsed.
            mDivider.setVisibility(View.GONE);
        }

        // user status area
        updateUserStatusArea(status, userStatusData);
    }

    /**
     * Fills the compact or large panel for the status. For most statuses, the expanded flag
     * chooses between a longer detail string and a shorter one. The switch has no default, so a
     * status without a case leaves the icon, texts and panel visibility from the previous bind;
     * only the progress bar is updated.
     */
    private void updateUserStatusArea(POCardUserStatusData.PoLinkUserStatus status, POCardUserStatusData userStatusData){
        // Only the branches that build a string from resources assign this value. The literal-text
        // cases and the span cases set the TextView directly.
        String subTitleString = "";
        boolean isExpanded = userStatusData.isExpanded();
        boolean isProgress = userStatusData.isProgress();
        // progress
        mPbProgress.setVisibility(isProgress ? View.VISIBLE : View.GONE);
        // Switching on an enum calls ordinal(), so a null status throws NullPointerException here.
        switch( status ){
            // The basic state writes literal text into both the title and the subtitle rather than
            // using string resources.
            case USERSTATUS_NORMAL:
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                // icon
                mIvIcon.setImageResource(R.drawable.home_tip_ico_premium);
                // title
                mTvTitle.setText( "기본상태" );
                mTvTitle.setTextColor( TITLE_COLOR_BLUE );
                //  sub title
                mTvSubhead.setText( "기본상태" );
                break;
            case USERSTATUS_USAGE_OVERCAPACITY:
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                // icon
                mIvIcon.setImageResource(R.drawable.home_tip_ico_alert);
                // title
                mTvTitle.setText(R.string.home_user_status_storage_exceed);
                mTvTitle.setTextColor( TITLE_COLOR_RED );
                // sub title
                if( isExpanded ){
                    // Expanded cards get the longer exceed text and collapsed cards the short one.
                    // The same two strings are reused by the FREE and PREMIUM overcapacity cases
                    // below.
                    subTitleString = this.mCard.getContext().getString(R.string.home_user_status_storage_exceed_expand_detail);
                }
                else{
                    subTitleString = this.mCard.getContext().getString(R.string.home_user_status_storage_exceed_detail);
                }
                mTvSubhead.setText(subTitleString);
                break;
            // Low capacity for a free user. Only the collapsed text carries the capacity figure;
            // the expanded text is a fixed string.
            case USERSTATUS_USAGE_LOWCAPACITY_FREE:
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                // icon
                mIvIcon.setImageResource(R.drawable.home_tip_ico_alert);
                // title
                mTvTitle.setText(R.string.home_user_status_storage_enough);
                mTvTitle.setTextColor( TITLE_COLOR_RED );
                // sub title
                if( isExpanded ){
                    subTitleString = this.mCard.getContext().getString(R.string.home_user_status_storage_enough_expand_detail);
                }
                else{
                    // The capacity is formatted by FmFileUtil.getSizeString with 3 as its second
                    // argument, and the result fills the placeholder of storage_enough_detail.
                    subTitleString = this.mCard.getContext().getString( R.string.home_user_status_storage_enough_detail, FmFileUtil.getSizeString(userStatusData.getCapacity(), 3) );
                }
                mTvSubhead.setText(subTitleString);
                break;
            // Unlike the FREE variant, this case ignores the expanded flag and shows the capacity
            // text in both states.
            case USERSTATUS_USAGE_LOWCAPACITY_PREMIUM:
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                // icon
                mIvIcon.setImageResource(R.drawable.home_tip_ico_alert);
                // title
                mTvTitle.setText(R.string.home_user_status_storage_enough);
                mTvTitle.setTextColor( TITLE_COLOR_RED );
                // sub title
                subTitleString = this.mCard.getContext().getString( R.string.home_user_status_storage_enough_detail, FmFileUtil.getSizeString(userStatusData.getCapacity(), 3) );
                mTvSubhead.setText(subTitleString);
                break;
            case USERSTATUS_USAGE_OVERCAPACITY_FREE:
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                // icon
                mIvIcon.setImageResource(R.drawable.home_tip_ico_alert);
                // title
                mTvTitle.setText(R.string.home_user_status_storage_exceed);
                mTvTitle.setTextColor( TITLE_COLOR_RED );
                // sub title
                if( isExpanded ){
                    subTitleString = this.mCard.getContext().getString(R.string.home_user_status_storage_exceed_expand_detail);
                }
                else{
                    subTitleString = this.mCard.getContext().getString(R.string.home_user_status_storage_exceed_detail);
                }
                mTvSubhead.setText(subTitleString);
                break;
            // Same icon, title and colour as the other overcapacity cases, but both subtitle
            // variants come from team-specific strings.
            case USERSTATUS_USAGE_OVERCAPACITY_TEAM:
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                // icon
                mIvIcon.setImageResource(R.drawable.home_tip_ico_alert);
                // title
                mTvTitle.setText(R.string.home_user_status_storage_exceed);
                mTvTitle.setTextColor( TITLE_COLOR_RED );
                // sub title
                if( isExpanded ){
                    subTitleString = this.mCard.getContext().getString(R.string.home_user_status_team_storage_exceed_expand_detail);
                }
                else{
                    subTitleString = this.mCard.getContext().getString(R.string.home_user_status_team_storage_exceed_detail);
                }
                mTvSubhead.setText(subTitleString);
                break;
            case USERSTATUS_USAGE_OVERCAPACITY_PREMIUM:
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                // icon
                mIvIcon.setImageResource(R.drawable.home_tip_ico_alert);
                // title
                mTvTitle.setText(R.string.home_user_status_storage_exceed);
                mTvTitle.setTextColor( TITLE_COLOR_RED );
                // sub title
                if( isExpanded ){
                    subTitleString = this.mCard.getContext().getString(R.string.home_user_status_storage_exceed_expand_detail);
                }
                else{
                    subTitleString = this.mCard.getContext().getString(R.string.home_user_status_storage_exceed_detail);
                }
                mTvSubhead.setText(subTitleString);
                break;
            // The collapsed text embeds the pay due date, converted by
            // StringUtil.convertSystemDateFormat. The expanded text has no date.
            case USERSTATUS_USAGE_PAID_SERVICE_ENDED:
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                // icon
                mIvIcon.setImageResource(R.drawable.home_tip_ico_alert);
                // title
                mTvTitle.setText(R.string.home_user_status_storage_exceed);
                mTvTitle.setTextColor( TITLE_COLOR_RED );
                // sub title
                if( isExpanded ){
                    subTitleString = this.mCard.getContext().getString(R.string.home_user_status_premium_ended_expand_detail);
                }
                else{
                    // Multiplying by 1000L makes the product long even if getPayDueDate returns an
                    // int. A value of 1,700,000,000 becomes 1,700,000,000,000 with no 32-bit
                    // overflow.
                    subTitleString = this.mCard.getContext().getString(R.string.home_user_status_premium_ended_detail, StringUtil.convertSystemDateFormat(userStatusData.getPayDueDate() * 1000L));
                }
                mTvSubhead.setText(subTitleString);
                break;
            // The expanded text is the team-ended string. The collapsed text reuses the
            // premium-ended format with the same date conversion as the case above.
            case USERSTATUS_USAGE_PAID_TEAM_SERVICE_ENDED:
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                // icon
                mIvIcon.setImageResource(R.drawable.home_tip_ico_alert);
                // title
                mTvTitle.setText(R.string.home_user_status_storage_exceed);
                mTvTitle.setTextColor( TITLE_COLOR_RED );
                // sub title
                if( isExpanded ){
                    subTitleString = this.mCard.getContext().getString(R.string.home_user_status_team_ended_expand_detail);
                }
                else{
                    subTitleString = this.mCard.getContext().getString(R.string.home_user_status_premium_ended_detail, StringUtil.convertSystemDateFormat(userStatusData.getPayDueDate() * 1000L));
                }
                mTvSubhead.setText(subTitleString);
                break;
            // Email verification pending. When expanded, the subtitle inserts the account email
            // and colours that substring. When collapsed, it uses a fixed resource with no email.
            case USERSTATUS_ACCOUNT_NOT_VERIFIED:
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                // icon
                mIvIcon.setImageResource(R.drawable.home_tip_ico_email);
                // title
                mTvTitle.setText(R.string.home_user_status_email_validate);
                mTvTitle.setTextColor( TITLE_COLOR_BLUE );
                // sub title
                if( isExpanded ){
                    // The email is the format argument. The span bounds below are found by
                    // searching for it in the result, so the email must appear verbatim in the
                    // formatted text.
                    subTitleString = this.mCard.getContext().getString(R.string.home_user_status_email_validate_expand_detail, userStatusData.getEmail());
                    // For example, a 12-character email found at index 20 gives startPos 20 and
                    // endPos 32. indexOf returns the first occurrence only.
                    int startPos = subTitleString.indexOf(userStatusData.getEmail());
                    int endPos = startPos + userStatusData.getEmail().length();
                    SpannableStringBuilder spanString = new SpannableStringBuilder( subTitleString );
                    // The span colour is the same value as TITLE_COLOR_BLUE, written out inline.
                    // SPAN_EXCLUSIVE_EXCLUSIVE stops the span from growing over text inserted at
                    // either edge.
                    spanString.setSpan(new ForegroundColorSpan(Color.rgb(29, 127, 249)), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
                    // The SpannableStringBuilder is passed as a CharSequence, so the coloured
                    // range survives into the TextView.
                    mTvSubhead.setText(spanString);
                }
                else{
                    mTvSubhead.setText(R.string.home_user_status_email_validate_detail);
                }
                break;
            // Same layout as the verification case above, but the email span uses rgb(0, 102,
            // 255), which is 0xFF0066FF.
            case USERSTATUS_ACCOUNT_INVITED_NOT_VERIFIED:
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                // icon
                mIvIcon.setImageResource(R.drawable.home_tip_ico_email);
                // title
                mTvTitle.setText(R.string.home_user_status_email_validate);
                mTvTitle.setTextColor( TITLE_COLOR_BLUE );
                // sub title
                if( isExpanded ){
                    subTitleString = this.mCard.getContext().getString(R.string.home_user_status_email_validate_expand_detail, userStatusData.getEmail());
                    int startPos = subTitleString.indexOf(userStatusData.getEmail());
                    int endPos = startPos + userStatusData.getEmail().length();
                    SpannableStringBuilder spanString = new SpannableStringBuilder( subTitleString );
                    spanString.setSpan(new ForegroundColorSpan(Color.rgb(0, 102, 255)), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
                    mTvSubhead.setText(spanString);
                }
                else{
                    mTvSubhead.setText(R.string.home_user_status_email_validate_detail);
                }

                break;
            // Temporary account. The subtitle is the same in both states, and the title and colour
            // are shared with USERSTATUS_HAS_NO_PASSWORD.
            case USERSTATUS_ACCOUNT_TEMPORARY:
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                // icon
                mIvIcon.setImageResource(R.drawable.home_tip_ico_safe);
                // title
                mTvTitle.setText(R.string.home_user_status_safe_store_doc);
                mTvTitle.setTextColor( TITLE_COLOR_YELLOW );
                // sub title
                subTitleString = this.mCard.getContext().getString(R.string.home_user_status_temp_account_detail);
                mTvSubhead.setText(subTitleString);
                break;
            // A coupon was applied. The title and subtitle are both literal text, not resources.
            case USERSTATUS_COUPON_APPLIED:
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                // icon
                mIvIcon.setImageResource(R.drawable.home_tip_ico_bell);
                // title
                mTvTitle.setText("N개월 쿠폰 등록된 경우");
                mTvTitle.setTextColor( TITLE_COLOR_BLUE );
                // sub title
                mTvSubhead.setText("N개월 쿠폰 등록된 경우");
                break;
            // Shares the icon, title and yellow colour of the temporary-account case, but uses the
            // safe_store_doc_detail subtitle.
            case USERSTATUS_HAS_NO_PASSWORD:
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                // icon
                mIvIcon.setImageResource(R.drawable.home_tip_ico_safe);
                // title
                mTvTitle.setText(R.string.home_user_status_safe_store_doc);
                mTvTitle.setTextColor( TITLE_COLOR_YELLOW );
                // sub title
                subTitleString = this.mCard.getContext().getString(R.string.home_user_status_safe_store_doc_detail);
                mTvSubhead.setText(subTitleString);
                break;
            // Expired premium and expired coupon share the icon, green title and expanded text.
            // They differ only in the collapsed subtitle.
            case USERSTATUS_EXPIRED_PREMIUM:
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                // icon
                mIvIcon.setImageResource(R.drawable.home_tip_ico_premium);
                // title
                mTvTitle.setText(R.string.home_user_status_premium_upgrade);
                mTvTitle.setTextColor( TITLE_COLOR_GREEN );
                // sub title
                if( isExpanded ){
                    subTitleString = this.mCard.getContext().getString(R.string.home_user_status_premium_upgrade_expand_detail);
                }
                else{
                    subTitleString = this.mCard.getContext().getString(R.string.home_user_status_premium_upgrade_detail);
                }
                mTvSubhead.setText(subTitleString);
                break;
            // Expired team uses the bell icon and a blue title. Both subtitle variants come from
            // team_ended strings.
            case USERSTATUS_EXPIRED_TEAM:
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                // icon
                mIvIcon.setImageResource(R.drawable.home_tip_ico_bell);
                // title
                mTvTitle.setText(R.string.home_user_status_team_ended);
                mTvTitle.setTextColor( TITLE_COLOR_BLUE );
                // sub title
                if( isExpanded ){
                    subTitleString = this.mCard.getContext().getString(R.string.home_user_status_team_ended_expand_detail);
                }
                else{
                    subTitleString = this.mCard.getContext().getString(R.string.home_user_status_team_ended_detail);
                }
                mTvSubhead.setText(subTitleString);
                break;
            case USERSTATUS_EXPIRED_COUPON:
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                // icon
                mIvIcon.setImageResource(R.drawable.home_tip_ico_premium);
                // title
                mTvTitle.setText(R.string.home_user_status_premium_upgrade);
                mTvTitle.setTextColor( TITLE_COLOR_GREEN );
                // sub title
                if( isExpanded ){
                    subTitleString = this.mCard.getContext().getString(R.string.home_user_status_premium_upgrade_expand_detail);
                }
                else{
                    // Here the due date is passed as its plain decimal text, without multiplying
                    // or date formatting. For example, 30 becomes "30".
                    subTitleString = this.mCard.getContext().getString(R.string.home_user_status_coupon_ended_detail, String.valueOf(userStatusData.getPayDueDate()));
                }
                mTvSubhead.setText(subTitleString);
                break;
            // Switches to the large-picture panel. The compact subtitle is left as it was, because
            // it is hidden.
            case USERSTATUS_UPGRADE_ACCOUNT:
                mStatus.setVisibility(View.GONE);
                mBigStatus.setVisibility(View.VISIBLE);
                // big icon
                mIvBIcon.setImageResource(R.drawable.home_card_ico_premium);
                // title
                mTvBTitle.setText(R.string.home_card_premium_tip_title);
                mTvBTitle.setTextColor( TITLE_COLOR_GREEN );
                // sub title
                mTvBSubhead.setText(R.string.home_card_premium_tip_detail);
                break;
            // The two ORAGNE low-capacity statuses fall through to one branch, which shows the
            // capacity text whatever the expanded state.
            case USERSTATUS_USAGE_LOWCAPACITY_ORAGNE_FREE:
            case USERSTATUS_USAGE_LOWCAPACITY_ORAGNE_PREMIUM:
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                // icon
                mIvIcon.setImageResource(R.drawable.home_tip_ico_alert);
                // title
                mTvTitle.setText(R.string.home_user_status_storage_enough);
                mTvTitle.setTextColor( TITLE_COLOR_RED );
                // sub title
                subTitleString = this.mCard.getContext().getString( R.string.home_user_status_storage_enough_detail, FmFileUtil.getSizeString(userStatusData.getCapacity(), 3) );
                mTvSubhead.setText(subTitleString);
                break;
            // The expanded text for the ORAGNE overcapacity statuses comes from an orange-specific
            // string. The collapsed text is the generic storage_exceed_detail.
            case USERSTATUS_USAGE_OVERCAPACITY_ORAGNE_FREE:
            case USERSTATUS_USAGE_OVERCAPACITY_ORAGNE_PREMIUM:
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                // icon
                mIvIcon.setImageResource(R.drawable.home_tip_ico_alert);
                // title
                mTvTitle.setText(R.string.home_user_status_storage_exceed);
                mTvTitle.setTextColor( TITLE_COLOR_RED );
                // sub title
                if( isExpanded ){
                    subTitleString = this.mCard.getContext().getString(R.string.home_user_status_orange_storage_exceed_expand_detail);
                }
                else{
                    subTitleString = this.mCard.getContext().getString(R.string.home_user_status_storage_exceed_detail);
                }
                mTvSubhead.setText(subTitleString);
                break;
            // Usage exceeded on the basic plan. The expanded text inserts getNextResetDueDate() as
            // a format argument. The collapsed text is the offline-basic string, which has no
            // date.
            case USERSTATUS_USAGE_OVERCAPACITY_BASIC:
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                // icon
                mIvIcon.setImageResource(R.drawable.home_tip_ico_alert);
                // title
                mTvTitle.setText( R.string.home_card_userstatus_title_usage_not_enough );
                mTvTitle.setTextColor( TITLE_COLOR_RED );
                // sub title
                if( isExpanded ){
                    subTitleString = this.mCard.getContext().getString(R.string.home_card_userstatus_overcapacity_basic_expanded, userStatusData.getNextResetDueDate());
                }
                else{
                    subTitleString = this.mCard.getContext().getString(R.string.home_card_userstatus_overcapacity_offline_basic);
                }
                mTvSubhead.setText(subTitleString);
                break;
            // Same structure as the basic case. The collapsed text reuses the offline-smart
            // string, which the SMART case below also uses.
            case USERSTATUS_USAGE_OVERCAPACITY_LG:
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                // icon
                mIvIcon.setImageResource(R.drawable.home_tip_ico_alert);
                // title
                mTvTitle.setText( R.string.home_card_userstatus_title_usage_not_enough );
                mTvTitle.setTextColor( TITLE_COLOR_RED );
                // sub title
                if( isExpanded ){
                    subTitleString = this.mCard.getContext().getString(R.string.home_card_userstatus_overcapacity_lg_expanded, userStatusData.getNextResetDueDate());
                }
                else{
                    subTitleString = this.mCard.getContext().getString(R.string.home_card_userstatus_overcapacity_offline_smart);
                }
                mTvSubhead.setText(subTitleString);
                break;
            case USERSTATUS_USAGE_OVERCAPACITY_SMART:
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                // icon
                mIvIcon.setImageResource(R.drawable.home_tip_ico_alert);
                // title
                mTvTitle.setText( R.string.home_card_userstatus_title_usage_not_enough );
                mTvTitle.setTextColor( TITLE_COLOR_RED );
                // sub title
                if( isExpanded ){
                    subTitleString = this.mCard.getContext().getString(R.string.home_card_userstatus_overcapacity_smart_expanded, userStatusData.getNextResetDueDate());
                }
                else{
                    subTitleString = this.mCard.getContext().getString(R.string.home_card_userstatus_overcapacity_offline_smart);
                }
                mTvSubhead.setText(subTitleString);
                break;
            // The offline variants past the reset time put no date into either text; the expanded
            // and collapsed strings are both fixed.
            case USERSTATUS_USAGE_OVERCAPACITY_OFFLINE_OVER_RESETTIME_BASIC:
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                // icon
                mIvIcon.setImageResource(R.drawable.home_tip_ico_alert);
                // title
                mTvTitle.setText( R.string.home_card_userstatus_title_usage_not_enough );
                mTvTitle.setTextColor( TITLE_COLOR_RED );
                // sub title
                if( isExpanded ){
                    subTitleString = this.mCard.getContext().getString(R.string.home_card_userstatus_overcapacity_offline_basic_expanded);
                }
                else{
                    subTitleString = this.mCard.getContext().getString(R.string.home_card_userstatus_overcapacity_offline_basic);
                }
                mTvSubhead.setText(subTitleString);
                break;
            // Two statuses share one branch and the offline-smart strings.
            case USERSTATUS_USAGE_OVERCAPACITY_OFFLINE_OVER_RESETTIME_SMART:
            case USERSTATUS_USAGE_OVERCAPACITY_OFFLINE_OVER_RESETTIME_LGPLAN:
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                // icon
                mIvIcon.setImageResource(R.drawable.home_tip_ico_alert);
                // title
                mTvTitle.setText( R.string.home_card_userstatus_title_usage_not_enough );
                mTvTitle.setTextColor( TITLE_COLOR_RED );
                // sub title
                if( isExpanded ){
                    subTitleString = this.mCard.getContext().getString(R.string.home_card_userstatus_overcapacity_offline_smart_expanded);
                }
                else{
                    subTitleString = this.mCard.getContext().getString(R.string.home_card_userstatus_overcapacity_offline_smart);
                }
                mTvSubhead.setText(subTitleString);
                break;
            // All three expired-plan cases share the service_upgrade title and the
            // expired_expanded text. Only the collapsed string differs.
            case USERSTATUS_EXPIRED_SMART:
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                // icon
                mIvIcon.setImageResource(R.drawable.home_tip_ico_premium);
                // title
                mTvTitle.setText( R.string.home_card_userstatus_title_service_upgrade );
                mTvTitle.setTextColor( TITLE_COLOR_BLUE );
                // sub title
                if( isExpanded ){
                    subTitleString = this.mCard.getContext().getString( R.string.home_card_userstatus_expired_expanded);
                }
                else{
                    subTitleString = this.mCard.getContext().getString( R.string.home_card_userstatus_expired_smart);
                }
                mTvSubhead.setText(subTitleString);
                break;
            case USERSTATUS_EXPIRED_LGPLAN:
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                // icon
                mIvIcon.setImageResource(R.drawable.home_tip_ico_premium);
                // title
                mTvTitle.setText( R.string.home_card_userstatus_title_service_upgrade );
                mTvTitle.setTextColor( TITLE_COLOR_BLUE );
                // sub title
                if( isExpanded ){
                    subTitleString = this.mCard.getContext().getString( R.string.home_card_userstatus_expired_expanded);
                }
                else{
                    subTitleString = this.mCard.getContext().getString( R.string.home_card_userstatus_expired_lgplan);
                }
                mTvSubhead.setText(subTitleString);
                break;
            case USERSTATUS_EXPIRED_PRO:
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                // icon
                mIvIcon.setImageResource(R.drawable.home_tip_ico_premium);
                // title
                mTvTitle.setText( R.string.home_card_userstatus_title_service_upgrade );
                mTvTitle.setTextColor( TITLE_COLOR_BLUE );
                // sub title
                if( isExpanded ){
                    subTitleString = this.mCard.getContext().getString( R.string.home_card_userstatus_expired_expanded);
                }
                else{
                    subTitleString = this.mCard.getContext().getString( R.string.home_card_userstatus_expired_pro);
                }
                mTvSubhead.setText(subTitleString);
                break;
            // The raw pay due date is passed straight into the format, with no multiplication or
            // date conversion. The same holds for the PRO and business before-ended cases below.
            case USERSTATUS_USAGE_SMART_SERVICE_BEFORE_ENDED:
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                // icon
                mIvIcon.setImageResource(R.drawable.home_tip_ico_premium);
                // title
                mTvTitle.setText( R.string.home_card_userstatus_upgrade_smart );
                mTvTitle.setTextColor( TITLE_COLOR_BLUE );
                // sub title
                if( isExpanded ){
                    subTitleString = this.mCard.getContext().getString( R.string.home_card_userstatus_expired_expanded);
                }
                else{
                    subTitleString = this.mCard.getContext().getString( R.string.home_card_userstatus_before_ended_smart, userStatusData.getPayDueDate() );
                }
                mTvSubhead.setText(subTitleString);
                break;
            case USERSTATUS_USAGE_PRO_SERVICE_BEFORE_ENDED:
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                // icon
                mIvIcon.setImageResource(R.drawable.home_tip_ico_premium);
                // title
                mTvTitle.setText( R.string.home_card_userstatus_upgrade_pro );
                mTvTitle.setTextColor( TITLE_COLOR_BLUE );
                // sub title
                if( isExpanded ){
                    subTitleString = this.mCard.getContext().getString( R.string.home_card_userstatus_expired_expanded);
                }
                else{
                    subTitleString = this.mCard.getContext().getString( R.string.home_card_userstatus_before_ended_pro, userStatusData.getPayDueDate() );
                }
                mTvSubhead.setText(subTitleString);
                break;
            // Business trial ending. This case and the business case below reuse the team-ended
            // expanded text. Their collapsed strings embed getPayDueDate().
            case USERSTATUS_USAGE_BUSINESS_SERVICE_TRIAL_VERSION_BEFORE_ENDED:
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                // icon
                mIvIcon.setImageResource(R.drawable.home_tip_ico_bell);
                // title
                mTvTitle.setText( R.string.home_card_team_plan_upgrade );
                mTvTitle.setTextColor( TITLE_COLOR_BLUE );
                // sub title
                if( isExpanded ){
                    subTitleString = this.mCard.getContext().getString(R.string.home_user_status_team_ended_expand_detail);
                }
                else{
                    subTitleString = this.mCard.getContext().getString(R.string.home_card_team_plan_free_before_ended, userStatusData.getPayDueDate());
                }
                mTvSubhead.setText(subTitleString);
                break;
            case USERSTATUS_USAGE_BUSINESS_SERVICE_BEFORE_ENDED:
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                // icon
                mIvIcon.setImageResource(R.drawable.home_tip_ico_bell);
                // title
                mTvTitle.setText( R.string.home_card_team_plan_before_ended_title );
                mTvTitle.setTextColor( TITLE_COLOR_BLUE );
                // sub title
                if( isExpanded ){
                    subTitleString = this.mCard.getContext().getString(R.string.home_user_status_team_ended_expand_detail);
                }
                else{
                    subTitleString = this.mCard.getContext().getString(R.string.home_card_team_plan_service_before_ended, userStatusData.getPayDueDate());
                }
                mTvSubhead.setText(subTitleString);
                break;
            // The two upgraded-account statuses use the large panel, each with its own icon, title
            // colour and subtitle resource.
            case USERSTATUS_UPGRADED_ACCOUNT_SMART:
                mStatus.setVisibility(View.GONE);
                mBigStatus.setVisibility(View.VISIBLE);
                // big icon
                mIvBIcon.setImageResource(R.drawable.home_card_ico_smart);
                // title
                mTvBTitle.setText(R.string.home_card_userstatus_start_smart);
                mTvBTitle.setTextColor( TITLE_COLOR_SMART );
                // sub title
                mTvBSubhead.setText(R.string.home_card_userstatus_upgraded_account_smart);
                break;
            case USERSTATUS_UPGRADED_ACCOUNT_PRO:
                mStatus.setVisibility(View.GONE);
                mBigStatus.setVisibility(View.VISIBLE);
                // big icon
                mIvBIcon.setImageResource(R.drawable.home_card_ico_pro);
                // title
                mTvBTitle.setText(R.string.home_card_userstatus_start_pro);
                mTvBTitle.setTextColor( TITLE_COLOR_PRO );
                // sub title
                mTvBSubhead.setText(R.string.home_card_userstatus_upgraded_account_pro);
                break;
            // Renders exactly like the grouped ORAGNE low-capacity branch above.
            case USERSTATUS_USAGE_LOWCAPACITY_ORAGNE:
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                // icon
                mIvIcon.setImageResource(R.drawable.home_tip_ico_alert);
                // title
                mTvTitle.setText(R.string.home_user_status_storage_enough);
                mTvTitle.setTextColor( TITLE_COLOR_RED );
                // sub title
                subTitleString = this.mCard.getContext().getString( R.string.home_user_status_storage_enough_detail, FmFileUtil.getSizeString(userStatusData.getCapacity(), 3) );
                mTvSubhead.setText(subTitleString);
                break;
            // Renders exactly like the grouped ORAGNE overcapacity branch above.
            case USERSTATUS_USAGE_OVERCAPACITY_ORAGNE:
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                // icon
                mIvIcon.setImageResource(R.drawable.home_tip_ico_alert);
                // title
                mTvTitle.setText(R.string.home_user_status_storage_exceed);
                mTvTitle.setTextColor( TITLE_COLOR_RED );
                // sub title
                if( isExpanded ){
                    subTitleString = this.mCard.getContext().getString(R.string.home_user_status_orange_storage_exceed_expand_detail);
                }
                else{
                    subTitleString = this.mCard.getContext().getString(R.string.home_user_status_storage_exceed_detail);
                }
                mTvSubhead.setText(subTitleString);
                break;

        }
    }

    /**
     * Called from onBindViewHolder only while the card is expanded. It first replaces all three
     * click listeners, then sets per-status button visibility, labels and dividers. Some statuses
     * also hide mActions and mDivider, which overrides the VISIBLE that onBindViewHolder has just
     * set.
     */
    public void updateUserActionArea(final POCardUserStatusData.PoLinkUserStatus status, final POCardData data) {

        // New listeners are created on each call, and setOnClickListener replaces the previous
        // one. A click therefore always reports the data from the latest expanded bind, not from
        // an earlier one.
        mBtn1.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Button actions go through this class's onCardActionEventPerformed. Since they
                // are not CardBaseViewClicked, they fall straight through to the superclass.
                onCardActionEventPerformed(ECardAction.Action1BtnClicked, data);
            }
        });

        mBtn2.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onCardActionEventPerformed(ECardAction.Action2BtnClicked, data);
            }
        });

        mBtn3.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onCardActionEventPerformed(ECardAction.Action3BtnClicked, data);
            }
        });

        // Buttons that stay visible but get no setText here keep whatever label the layout or an
        // earlier bind gave them.
        switch( status ){
            case USERSTATUS_NORMAL: // 기본 상태
                mBtn1.setVisibility(View.GONE);
                mBtn2.setVisibility(View.GONE);
                mBtn3.setVisibility(View.GONE);
                mDivider1.setVisibility(View.GONE);
                mDivider2.setVisibility(View.GONE);
                break;
            // Two visible buttons, so mDivider1 is shown between them. The same pattern is used
            // for the premium overcapacity case and the expired-premium case.
            case USERSTATUS_USAGE_OVERCAPACITY: // 사용량 초과
            case USERSTATUS_USAGE_OVERCAPACITY_FREE: // 사용량 초과 (무료 사용자)
                mBtn1.setVisibility(View.VISIBLE);
                mBtn2.setVisibility(View.VISIBLE);
                mBtn3.setVisibility(View.GONE);
                mBtn1.setText(R.string.getBonusStorage);
                mBtn2.setText(R.string.home_user_status_organize_doc);
                mDivider1.setVisibility(View.VISIBLE);
                mDivider2.setVisibility(View.GONE);
                // divider 조정 => mDivider1 visibile
                break;
            // A single button, so no divider is needed between buttons.
            case USERSTATUS_USAGE_LOWCAPACITY_FREE: // 사용량 부족 (무료 사용자)
                mBtn1.setVisibility(View.VISIBLE);
                mBtn2.setVisibility(View.GONE);
                mBtn3.setVisibility(View.GONE);
                mBtn1.setText(R.string.getBonusStorage);
                mDivider1.setVisibility(View.GONE);
                mDivider2.setVisibility(View.GONE);
                // divider 조정 => mDivider1 gone
                break;
            // Team overcapacity hides the whole action row and the rip divider. Even when
            // expanded, the card shows only its text.
            case USERSTATUS_USAGE_OVERCAPACITY_TEAM: // 사용량 초과 (팀 사용자)
                mBtn1.setVisibility(View.GONE);
                mBtn2.setVisibility(View.GONE);
                mBtn3.setVisibility(View.GONE);
                // divider 조정 => 버튼 영역  및 mDivider gone
                mActions.setVisibility(View.GONE);
                mDivider.setVisibility(View.GONE);
                mDivider1.setVisibility(View.GONE);
                mDivider2.setVisibility(View.GONE);
                break;
            case USERSTATUS_USAGE_OVERCAPACITY_PREMIUM: // 사용량 초과 (유료 사용자)
                mBtn1.setVisibility(View.VISIBLE);
                mBtn2.setVisibility(View.VISIBLE);
                mBtn3.setVisibility(View.GONE);
                mBtn1.setText(R.string.getBonusStorage);
                mBtn2.setText(R.string.home_user_status_organize_doc);
                mDivider1.setVisibility(View.VISIBLE);
                mDivider2.setVisibility(View.GONE);
                // divider 조정 => mDivider1 visible
                break;
            // The paid-service-ended state offers a single upgrade button.
            case USERSTATUS_USAGE_PAID_SERVICE_ENDED: // 이용 기간 만료 (유료 사용자)
                mBtn1.setVisibility(View.VISIBLE);
                mBtn2.setVisibility(View.GONE);
                mBtn3.setVisibility(View.GONE);
                mBtn1.setText(R.string.home_user_status_upgrade);
                mDivider1.setVisibility(View.GONE);
                mDivider2.setVisibility(View.GONE);
                // divider 조정 => mDivider1 gone
                break;
            // Team service ended hides the whole action row and the rip divider, like team
            // overcapacity.
            case USERSTATUS_USAGE_PAID_TEAM_SERVICE_ENDED: // 이용 기간 만료 (팀 사용자)
                mBtn1.setVisibility(View.GONE);
                mBtn2.setVisibility(View.GONE);
                mBtn3.setVisibility(View.GONE);
                // divider 조정 => 버튼 영역  및 mDivider gone
                mActions.setVisibility(View.GONE);
                mDivider.setVisibility(View.GONE);
                mDivider1.setVisibility(View.GONE);
                mDivider2.setVisibility(View.GONE);
                break;
            // Both email-verification states show one help button.
            case USERSTATUS_ACCOUNT_NOT_VERIFIED: // 이메일 인증필요한 경우
                mBtn1.setVisibility(View.VISIBLE);
                mBtn2.setVisibility(View.GONE);
                mBtn3.setVisibility(View.GONE);
                mBtn1.setText(R.string.home_user_status_email_help);
                mDivider1.setVisibility(View.GONE);
                mDivider2.setVisibility(View.GONE);
                // divider 조정 => mDivider1 gone
                break;
            case USERSTATUS_ACCOUNT_INVITED_NOT_VERIFIED: // 이메일 인증필요한 경우
                mBtn1.setVisibility(View.VISIBLE);
                mBtn2.setVisibility(View.GONE);
                mBtn3.setVisibility(View.GONE);
                mBtn1.setText(R.string.home_user_status_email_help);
                mDivider1.setVisibility(View.GONE);
                mDivider2.setVisibility(View.GONE);
                // divider 조정 => mDivider1 gone
                break;
            // The button is shown, but no label is set in this case, so it keeps its previous
            // text.
            case USERSTATUS_ACCOUNT_TEMPORARY: // 임시계정 사용자
                mBtn1.setVisibility(View.VISIBLE);
                mBtn2.setVisibility(View.GONE);
                mBtn3.setVisibility(View.GONE);
                // divider 조정 => mDivider1 gone
                mDivider1.setVisibility(View.GONE);
                mDivider2.setVisibility(View.GONE);
                break;
            // No buttons are shown, but the action row and the rip divider stay visible.
            case USERSTATUS_COUPON_APPLIED:
                mBtn1.setVisibility(View.GONE);
                mBtn2.setVisibility(View.GONE);
                mBtn3.setVisibility(View.GONE);
                // divider 조정 => mDivider1, 2 gone
                mDivider1.setVisibility(View.GONE);
                mDivider2.setVisibility(View.GONE);
                break;
            // As for the temporary account, the visible button gets no label here.
            case USERSTATUS_HAS_NO_PASSWORD:
                mBtn1.setVisibility(View.VISIBLE);
                mBtn2.setVisibility(View.GONE);
                mBtn3.setVisibility(View.GONE);
                // divider 조정 => mDivider1, 2 gone
                mDivider1.setVisibility(View.GONE);
                mDivider2.setVisibility(View.GONE);
                break;
            // The second button is labelled with the doNotShowAgain string. It still reports
            // Action2BtnClicked like any second button.
            case USERSTATUS_EXPIRED_PREMIUM: // 프리미엄 사용자 - 무료전환
                mBtn1.setVisibility(View.VISIBLE);
                mBtn2.setVisibility(View.VISIBLE);
                mBtn3.setVisibility(View.GONE);
                mBtn1.setText(R.string.home_user_status_upgrade);
                mBtn2.setText(R.string.doNotShowAgain);
                // divider 조정 => mDivider1 visible
                mDivider1.setVisibility(View.VISIBLE);
                mDivider2.setVisibility(View.GONE);
                break;
            // Expired team shows no buttons but keeps the row and the rip divider visible.
            case USERSTATUS_EXPIRED_TEAM: // 팀 사용자 - 무료전환
                mBtn1.setVisibility(View.GONE);
                mBtn2.setVisibility(View.GONE);
                mBtn3.setVisibility(View.GONE);
                // divider 조정 => mDivider1, 2 gone
                mDivider1.setVisibility(View.GONE);
                mDivider2.setVisibility(View.GONE);
                break;
            // Expired coupon offers a single upgrade button.
            case USERSTATUS_EXPIRED_COUPON: // 쿠폰 사용자 - 무료전환
                mBtn1.setVisibility(View.VISIBLE);
                mBtn2.setVisibility(View.GONE);
                mBtn3.setVisibility(View.GONE);
                mBtn1.setText(R.string.home_user_status_upgrade);
                // divider 조정 => mDivider1, 2 gone
                mDivider1.setVisibility(View.GONE);
                mDivider2.setVisibility(View.GONE);
                break;
            // The large-panel upgrade state hides the row and the divider. The expanded card then
            // looks like the collapsed one apart from its text.
            case USERSTATUS_UPGRADE_ACCOUNT:
                mBtn1.setVisibility(View.GONE);
                mBtn2.setVisibility(View.GONE);
                mBtn3.setVisibility(View.GONE);
                // divider 조정 => mDivider1 gone
                mDivider.setVisibility(View.GONE);
                mActions.setVisibility(View.GONE);
                mDivider1.setVisibility(View.GONE);
                mDivider2.setVisibility(View.GONE);
                break;
            // The ORAGNE low-capacity statuses hide the whole action row.
            case USERSTATUS_USAGE_LOWCAPACITY_ORAGNE_FREE: // 사용량 부족 (오랜지 무료 사용자)
            case USERSTATUS_USAGE_LOWCAPACITY_ORAGNE_PREMIUM: // 사용량 부족 (오랜지 유료 사용자)
                mBtn1.setVisibility(View.GONE);
                mBtn2.setVisibility(View.GONE);
                mBtn3.setVisibility(View.GONE);
                // divider 조정 => 버튼 영역  및 mDivider gone
                mDivider.setVisibility(View.GONE);
                mActions.setVisibility(View.GONE);
                mDivider1.setVisibility(View.GONE);
                mDivider2.setVisibility(View.GONE);
                break;
            // The ORAGNE overcapacity statuses offer a single organize-documents button.
            case USERSTATUS_USAGE_OVERCAPACITY_ORAGNE_FREE: // 사용량 초과 (오랜지 무료 사용자)
            case USERSTATUS_USAGE_OVERCAPACITY_ORAGNE_PREMIUM: // 사용량 초과 (오랜지 유료 사용자)
                mBtn1.setVisibility(View.VISIBLE);
                mBtn2.setVisibility(View.GONE);
                mBtn3.setVisibility(View.GONE);
                mBtn1.setText(R.string.home_user_status_organize_doc);
                // divider 조정 => mDivider1 gone
                mDivider1.setVisibility(View.GONE);
                mDivider2.setVisibility(View.GONE);
                break;
            // These two overcapacity plans show the generic upgrade label. The SMART case below
            // uses its own label.
            case USERSTATUS_USAGE_OVERCAPACITY_BASIC: // 사용량 초과 (베이직)
                mBtn1.setVisibility(View.VISIBLE);
                mBtn2.setVisibility(View.GONE);
                mBtn3.setVisibility(View.GONE);
                mBtn1.setText(R.string.home_user_status_upgrade);
                mDivider1.setVisibility(View.GONE);
                mDivider2.setVisibility(View.GONE);
                break;
            case USERSTATUS_USAGE_OVERCAPACITY_LG: // 사용량 초과 (LG)
                mBtn1.setVisibility(View.VISIBLE);
                mBtn2.setVisibility(View.GONE);
                mBtn3.setVisibility(View.GONE);
                mBtn1.setText(R.string.home_user_status_upgrade);
                mDivider1.setVisibility(View.GONE);
                mDivider2.setVisibility(View.GONE);
                break;
            case USERSTATUS_USAGE_OVERCAPACITY_SMART: // 사용량 초과 (스마트)
                mBtn1.setVisibility(View.VISIBLE);
                mBtn2.setVisibility(View.GONE);
                mBtn3.setVisibility(View.GONE);
                // The SMART plan's button carries the to_pro label. requestLayout asks for a new
                // measure and layout pass for the button after the text changes.
                mBtn1.setText(R.string.home_card_btn_title_to_pro);
                mBtn1.requestLayout();
                mDivider1.setVisibility(View.GONE);
                mDivider2.setVisibility(View.GONE);
                break;
            // All three offline past-reset statuses point the single button at the
            // network-settings label.
            case USERSTATUS_USAGE_OVERCAPACITY_OFFLINE_OVER_RESETTIME_BASIC: // 리셋날짜 초과 경과 (베이직)
            case USERSTATUS_USAGE_OVERCAPACITY_OFFLINE_OVER_RESETTIME_SMART:
            case USERSTATUS_USAGE_OVERCAPACITY_OFFLINE_OVER_RESETTIME_LGPLAN:
                mBtn1.setVisibility(View.VISIBLE);
                mBtn2.setVisibility(View.GONE);
                mBtn3.setVisibility(View.GONE);
                mBtn1.setText(R.string.home_card_userstatus_btn_setting_network);
                mDivider1.setVisibility(View.GONE);
                mDivider2.setVisibility(View.GONE);
                break;
            // Expired plans and plans about to end share a single upgrade button.
            case USERSTATUS_EXPIRED_SMART:
            case USERSTATUS_EXPIRED_LGPLAN:
            case USERSTATUS_EXPIRED_PRO:
            case USERSTATUS_USAGE_SMART_SERVICE_BEFORE_ENDED:
            case USERSTATUS_USAGE_PRO_SERVICE_BEFORE_ENDED:
                mBtn1.setVisibility(View.VISIBLE);
                mBtn2.setVisibility(View.GONE);
                mBtn3.setVisibility(View.GONE);
                mBtn1.setText(R.string.home_user_status_upgrade);
                mDivider1.setVisibility(View.GONE);
                mDivider2.setVisibility(View.GONE);
                break;
            // Both business before-ended states hide the whole action row and the rip divider.
            case USERSTATUS_USAGE_BUSINESS_SERVICE_TRIAL_VERSION_BEFORE_ENDED:
            case USERSTATUS_USAGE_BUSINESS_SERVICE_BEFORE_ENDED:
                mBtn1.setVisibility(View.GONE);
                mBtn2.setVisibility(View.GONE);
                mBtn3.setVisibility(View.GONE);
                mActions.setVisibility(View.GONE);
                mDivider.setVisibility(View.GONE);
                mDivider1.setVisibility(View.GONE);
                mDivider2.setVisibility(View.GONE);
                break;
            // The upgraded-account large panels show no actions, so the row and the rip divider
            // are hidden.
            case USERSTATUS_UPGRADED_ACCOUNT_SMART:
            case USERSTATUS_UPGRADED_ACCOUNT_PRO:
                mBtn1.setVisibility(View.GONE);
                mBtn2.setVisibility(View.GONE);
                mBtn3.setVisibility(View.GONE);
                // divider 조정 => mDivider1 gone
                mDivider.setVisibility(View.GONE);
                mActions.setVisibility(View.GONE);
                mDivider1.setVisibility(View.GONE);
                mDivider2.setVisibility(View.GONE);
                break;
            // Hides the action row, like the grouped ORAGNE low-capacity case.
            case USERSTATUS_USAGE_LOWCAPACITY_ORAGNE: // 사용량 부족
                mBtn1.setVisibility(View.GONE);
                mBtn2.setVisibility(View.GONE);
                mBtn3.setVisibility(View.GONE);
                // divider 조정 => 버튼 영역  및 mDivider gone
                mDivider.setVisibility(View.GONE);
                mActions.setVisibility(View.GONE);
                mDivider1.setVisibility(View.GONE);
                mDivider2.setVisibility(View.GONE);
                break;
            // One organize-documents button, like the grouped ORAGNE overcapacity case.
            case USERSTATUS_USAGE_OVERCAPACITY_ORAGNE: // 사용량 초과
                mBtn1.setVisibility(View.VISIBLE);
                mBtn2.setVisibility(View.GONE);
                mBtn3.setVisibility(View.GONE);
                mBtn1.setText(R.string.home_user_status_organize_doc);
                mDivider1.setVisibility(View.GONE);
                mDivider2.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Intercepts only CardBaseViewClicked on expandable cards; everything else, including the
     * button actions, goes to the superclass. The data must be a POCardUserStatusData on this
     * path, or the cast throws ClassCastException.
     */
    @Override
    public void onCardActionEventPerformed(ECardAction actionType, POCardData data, Object... values) {
        if( actionType == ECardAction.CardBaseViewClicked ){
            POCardUserStatusData userStatusData = (POCardUserStatusData)data;
            // Cards that are not expandable skip this block and reach the superclass call at the
            // end.
            if(userStatusData.isExpandable()){
                // While progress is shown, the tap is dropped entirely: there is no toggle, no
                // callback and no superclass call.
                if( userStatusData.isProgress() ){
                    return;
                }

                // A tap toggles the card unless it is collapsed and in one of the two
                // email-verification states. A collapsed verification card instead reports the raw
                // click below. An expanded verification card collapses. Any other status toggles
                // either way.
                if( !(userStatusData.getUserStatus() == POCardUserStatusData.PoLinkUserStatus.USERSTATUS_ACCOUNT_NOT_VERIFIED ||
                        userStatusData.getUserStatus() == POCardUserStatusData.PoLinkUserStatus.USERSTATUS_ACCOUNT_INVITED_NOT_VERIFIED) ||
                        userStatusData.isExpanded() ){
                    // toggle - 접혔다가 펴지거나, 펴졌다가 접혀야 함.
                    userStatusData.toggle();
                    // view change
                    onBindViewHolder(data);
                    // action callback
                    if( this.mOnActionListener != null ) {
                        // The flag was flipped and the card rebound before this call, so
                        // isExpanded() now gives the new state. It is reported as CardViewExpanded
                        // or CardViewCollapsed, together with the original values.
                        this.mOnActionListener.OnCardActionPerformed(
                                userStatusData.isExpanded() ? ECardAction.CardViewExpanded : ECardAction.CardViewCollapsed, data, values);
                    }
                }
                else{
                    // A collapsed verification card does not expand. The listener receives
                    // CardBaseViewClicked unchanged.
                    if( this.mOnActionListener != null ) {
                        this.mOnActionListener.OnCardActionPerformed(ECardAction.CardBaseViewClicked, data, values);
                    }
                }
                // Returning here keeps the superclass from handling the same tap a second time.
                return;
            }
        }
        // Reached for every action other than CardBaseViewClicked, and for base clicks on cards
        // that are not expandable.
        super.onCardActionEventPerformed(actionType, data, values);
    }
}
