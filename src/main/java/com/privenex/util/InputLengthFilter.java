/*
 * Supplies a single InputFilter that caps text length and shows a toast when an insertion would go
 * past the cap. getFilters returns the array for an EditText, and the filter calls onToastMessage
 * when it rejects an insertion.
 */
package com.privenex.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.prilaria.office.reader.team.R;

public class InputLengthFilter{
    private InputFilter[] filters = new InputFilter[1];

    private Toast m_ToastMsg = null;
    private Context m_Context = null;
    private int m_nMaxLength = 0;

    public InputLengthFilter(Context context, int nMaxLangth)
    {
        m_Context = context;
        m_nMaxLength = nMaxLangth;
        filters[0] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // Room left once the replaced range is removed, for example max 10, text length 8,
                // replacing 2 characters gives 10 - (8 - 2) = 4.
                int nRest = m_nMaxLength - (dest.length() - (dend - dstart));
                if (nRest < 0)
                {
                    // Returning null from an InputFilter accepts the source unchanged.
                    return null;
                }

                // source에는 들어오고있는 문자가 들어오는데 복사 붙여넣기의 경우에는 그 길이가 1이 넘어온다.
                String strInputCharSequence = new String();
                if (end - start > 0)
                {
                    for (int idx = 0; idx < (end - start); idx++)
                    {
                        // The whole source length is compared with the room, so a paste that is
                        // too long is rejected entirely with an empty string, not cut down.
                        if (source.length() > nRest)
                        {
                            onToastMessage();
                            return "";
                        }
                        else
                        {
                            if (isCarriageReturn(source.charAt(idx)))
                            {
                                // Keeps only the characters before the first CR or LF, so line
                                // breaks and anything after them are dropped.
                                return strInputCharSequence;
                            }

                            strInputCharSequence += source.charAt(idx);
                        }
                    }

                    return null;
                }
                else
                {
                    // An empty source, such as a deletion, is always accepted.
                    return null;
                }
            }
        };
    }

    public InputFilter[] getFilters() { return filters; }

    private void onToastMessage()
    {
        String strText = String.format(m_Context.getString(R.string.string_slidenote_max_length), String.valueOf(m_nMaxLength));

        // A single Toast is reused and its text updated, so repeated rejections do not queue up
        // several toasts.
        if(m_ToastMsg == null)
            m_ToastMsg = Toast.makeText(m_Context.getApplicationContext(), strText, Toast.LENGTH_SHORT);
        else
            m_ToastMsg.setText(strText);

        m_ToastMsg.show();
    }

    private boolean isCarriageReturn(char ch)
    {
        if(ch == '\n' || ch == '\r')
        {
            return true;
        }

        return false;
    }
}
