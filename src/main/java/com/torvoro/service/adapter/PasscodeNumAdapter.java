/*
 * Renders a passcode keypad and reports each tap to a NumPadClickListener by cell position. The
 * labels come from the position alone, not from the Integer values, and the list only sets how
 * many cells there are. Positions 0 to 8 show digits 1 to 9, position 9 is cancel, position 10 is
 * zero and position 11 is a delete image button.
 */
package com.torvoro.service.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;

import com.prilaria.office.reader.team.R;
import com.privenex.filemanager.polink.apppasscode.PoPasscodeDefine;

import java.util.List;

public class PasscodeNumAdapter extends ArrayAdapter<Integer> {

    private final Context mContext;
    private final int mLayoutId;
    private final PoPasscodeDefine.PoPasscodeState mPasscodeState;
    private final NumPadClickListener mNumPadClickListener;

    class NumpadItemHolder {
        Button btnPadItem;
        ImageButton ibtnPadItem;
    }

    public interface NumPadClickListener {
        void onClickNumpad(View view, int position);
    }

    public PasscodeNumAdapter(Context context, int textViewResourceId, PoPasscodeDefine.PoPasscodeState passcodeState,  List<Integer> objects, NumPadClickListener padClickListener) {
        super(context, textViewResourceId, objects);
        mContext = context;
        mLayoutId = textViewResourceId;
        mPasscodeState = passcodeState;
        mNumPadClickListener = padClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final View view;
        final PasscodeNumAdapter.NumpadItemHolder holder;


        if(convertView == null) {
            LayoutInflater inflator = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflator.inflate(mLayoutId, null);

            holder = new PasscodeNumAdapter.NumpadItemHolder();
            holder.btnPadItem = (Button) view.findViewById(R.id.btnnumitem);
            holder.ibtnPadItem = (ImageButton) view.findViewById(R.id.ibtnnumitem);

            // A fresh cell starts as a text button with the image button hidden.
            holder.btnPadItem.setVisibility(View.VISIBLE);
            holder.ibtnPadItem.setVisibility(View.GONE);

            view.setTag(holder);

        } else {
            view = convertView;
            holder = (PasscodeNumAdapter.NumpadItemHolder) view.getTag();
            // Visibility is reset on reuse because a recycled cell may have had its button hidden
            // by the cancel or delete branch.
            holder.btnPadItem.setVisibility(View.VISIBLE);
            holder.ibtnPadItem.setVisibility(View.GONE);
        }

        // Cell 9 is the cancel key, drawn without a background; in STATE_PASS_LOCK it is hidden,
        // which leaves the cell blank.
        if (position == 9) {
            holder.btnPadItem.setText(R.string.passcode_cancel);
            holder.btnPadItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            holder.btnPadItem.setBackground(null);

            if (mPasscodeState == PoPasscodeDefine.PoPasscodeState.STATE_PASS_LOCK) {
                holder.btnPadItem.setVisibility(View.GONE);
            }
        } else if (position == 10) {
            // Cell 10 shows 0, so its label does not follow the position+1 rule.
            holder.btnPadItem.setText("0");
            holder.btnPadItem.setBackground(mContext.getResources().getDrawable(R.drawable.select_background_num));

        } else if (position == 11) {
            // Cell 11 switches to the image button and shows the delete icon.
            holder.btnPadItem.setVisibility(View.GONE);
            holder.ibtnPadItem.setVisibility(View.VISIBLE);
            holder.ibtnPadItem.setImageResource(R.drawable.passcode_del);
            holder.ibtnPadItem.setBackground(null);

        } else {
            // Digit cells show position+1: position 0 shows 1 and position 8 shows 9.
            holder.btnPadItem.setText(String.valueOf(position+1));
            holder.btnPadItem.setBackground(mContext.getResources().getDrawable(R.drawable.select_background_num));
        }

        // Listeners are set again on every bind so that a recycled view reports its new position;
        // callers get the position, such as 10 for the 0 key, not the digit.
        holder.btnPadItem.setOnClickListener(v -> mNumPadClickListener.onClickNumpad(v, position));
        holder.ibtnPadItem.setOnClickListener(v -> mNumPadClickListener.onClickNumpad(v, position));

        return view;

    }
}
