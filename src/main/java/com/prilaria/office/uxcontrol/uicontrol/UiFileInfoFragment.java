/*
 * Shows a dialog listing properties of the open document. newInstance packs the file item into the
 * fragment arguments, and onCreate reads it back. onCreateDialog inflates the layout, wraps it in
 * a default dialog and binds every view. onActivityCreated then fills them through setDetails.
 * Callers pass the title, author, last editor, counts and the new or restored flags through
 * setters, and these must be called before onActivityCreated because setDetails reads those fields
 * only then. The file's extension type decides which property rows become visible. refreshTitle
 * reloads the label strings when the configuration changes and rewrites the Unknown placeholders.
 */
package com.prilaria.office.uxcontrol.uicontrol;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.privenex.common.UDM;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.filemanager.FmFileItem;
import com.privenex.office.evengine.CoCoreFunctionInterface;

import java.util.Locale;

public class UiFileInfoFragment extends DialogFragment implements
		UDM.USER_DEFINE_MESSAGE {

	public static final String TAG = "UiFileInfoFragment";
	// control variable
	private View mView;
	// UI common Control
	private TextView mNameViewTitle;
	private TextView mNameView;
	private TextView mTypeView;
	private TextView mLocationView;
	private TextView mSizeView;

	private View mDocTitleHolder;
	private TextView mDocTitleView;
	private View mWriterHolder;
	private TextView mWriterView;
	private View mShareCreatedHolder;
	private TextView mShareCreatedTitleView;
	private TextView mShareCreateView;
	private View mLastModifiedHolder;
	private TextView mLastModifiedView;
	private View mLastModifiedUserHolder;
	private TextView mLastModifiedUserView;
	private View mPageNumberHolder;
	private TextView mPageNumberView;
	private View mWordNumberHolder;
	private TextView mWordNumberView;
	private View mCharacterNumberHolder;
	private TextView mCharecterNumberView;
	private View mCharacterNumberWithoutSpaceHolder;
	private TextView mCharecterNumberWithoutSpaceView;
	// for Multy language
	private TextView mTypeTitleView;
	private TextView mLocationTitleView;
	private TextView mSizeTitleView;
	private TextView mDocTitleTitleView;
	private TextView mWriterTitleView;
	private TextView mLastModifiedTitleView;
	private TextView mLastModifiedUserTitleView;
	private TextView mPageNumberTitleView;
	private TextView mWordNumberTitleView;
	private TextView mCharacterNumberTitleView;
	private TextView mCharacterNumberWithoutSpaceTitleView;

	// member variable FileItem: Get file items about the document that is in
	// execution.
	private FmFileItem mFileItem;
	/**
	 * Set only by setDetails for a saved, non-restored document; refreshTitle shows the location
	 * as Unknown while this is null.
	 */
	private String mPath;
	/**
	 * Title, author and last modifier hold null instead of zero-length text, so a single null
	 * check picks the Unknown placeholder.
	 */
	private String mAuthor;
	private String mTitle;
	private String mLastModifier;
	private boolean mbNewDocument;
	private boolean mbRestoredDocument;
	/**
	 * The counts stay 0 when their setters are never called, and then display as "0".
	 */
	private int mPageNumber;
	private int mWordNumber;
	private int mCharacterNumber;
	private int mCharacterNumberWithoutSpace;

	private Locale m_oLocaleType = null;

	/**
	 * A null item is rejected with IllegalArgumentException. The item is stored as a Parcelable
	 * under "fileItem" and the flag under "landscape", and fragment arguments are kept when the
	 * system recreates the fragment.
	 */
	public static UiFileInfoFragment newInstance(final FmFileItem fileItem,
			final boolean a_bLandscape) {
		if (fileItem == null) {
			throw new IllegalArgumentException("path should not be null");
		}

		final UiFileInfoFragment oUiFileInfoFragment = new UiFileInfoFragment();
		final Bundle bundle = new Bundle();
		bundle.putParcelable("fileItem", fileItem);
		bundle.putBoolean("landscape", a_bLandscape);
		oUiFileInfoFragment.setArguments(bundle);

		return oUiFileInfoFragment;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Bundle bundle = getArguments();
		if (bundle != null) {
			mFileItem = bundle.getParcelable("fileItem");
		}
	}

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		final LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent because the dialog built next hosts this view.
		mView = inflater.inflate(R.layout.frame_activity_doc_file_info, null);
		final Dialog dialog = DlgFactory.createDefaultDialogWithView(
				getActivity(), getString(R.string.file_info_doc_info),
				0, null, null, null, null, mView,
				true, null);

		// Must run after inflation because it looks views up in mView; setDetails and refreshTitle
		// rely on the references it sets.
		initializeControls();

		return dialog;
	}

	/**
	 * Binds each value view, its label view and its holder. setDetails shows or hides whole
	 * properties through the holders.
	 */
	private void initializeControls() {
		mNameViewTitle = (TextView) mView.findViewById(R.id.info_name_title);
		mNameView = (TextView) mView.findViewById(R.id.info_name);
		mTypeView = (TextView) mView.findViewById(R.id.info_type);
		mLocationView = (TextView) mView.findViewById(R.id.info_location);
		mSizeView = (TextView) mView.findViewById(R.id.info_size);

		mDocTitleHolder = mView.findViewById(R.id.info_doc_title_holder);
		mDocTitleView = (TextView) mView.findViewById(R.id.info_doc_title);
		mWriterHolder = mView.findViewById(R.id.info_writer_holder);
		mWriterView = (TextView) mView.findViewById(R.id.info_writer);
		mShareCreatedHolder = mView.findViewById(R.id.info_share_created_holder);
		mShareCreatedTitleView = (TextView) mView
				.findViewById(R.id.info_share_created_title);
		mShareCreateView = (TextView) mView.findViewById(R.id.info_share_created);
		mLastModifiedHolder = mView
				.findViewById(R.id.info_last_modified_holder);
		mLastModifiedView = (TextView) mView
				.findViewById(R.id.info_last_modified);
		mLastModifiedUserHolder = mView
				.findViewById(R.id.info_last_modified_user_holder);
		mLastModifiedUserView = (TextView) mView
				.findViewById(R.id.info_last_modified_user);
		mPageNumberHolder = mView.findViewById(R.id.info_page_number_holder);
		mPageNumberView = (TextView) mView.findViewById(R.id.info_page_number);
		mWordNumberHolder = mView.findViewById(R.id.info_word_number_holder);
		mWordNumberView = (TextView) mView.findViewById(R.id.info_word_number);

		mTypeTitleView = (TextView) mView.findViewById(R.id.info_type_title);
		mLocationTitleView = (TextView) mView
				.findViewById(R.id.info_location_title);
		mSizeTitleView = (TextView) mView.findViewById(R.id.info_size_title);
		mDocTitleTitleView = (TextView) mView
				.findViewById(R.id.info_doc_title_title);
		mWriterTitleView = (TextView) mView.findViewById(R.id.info_writer_title);
		mLastModifiedTitleView = (TextView) mView
				.findViewById(R.id.info_last_modified_title);
		mLastModifiedUserTitleView = (TextView) mView
				.findViewById(R.id.info_last_modified_user_title);
		mPageNumberTitleView = (TextView) mView
				.findViewById(R.id.info_page_number_title);
		mWordNumberTitleView = (TextView) mView
				.findViewById(R.id.info_word_number_title);

		mCharacterNumberHolder = mView.findViewById(R.id.info_character_number_holder);
		mCharacterNumberTitleView = (TextView) mView.findViewById(R.id.info_character_number_title);
		mCharecterNumberView = (TextView) mView.findViewById(R.id.info_character_number);

		mCharacterNumberWithoutSpaceHolder = mView.findViewById(R.id.info_character_number_without_space_holder);
		mCharacterNumberWithoutSpaceTitleView = (TextView) mView.findViewById(R.id.info_character_number_without_space_title);
		mCharecterNumberWithoutSpaceView = (TextView) mView.findViewById(R.id.info_character_number_without_space);
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The dialog views are bound by this point, and setDetails needs getActivity() for its
		// strings.
		setDetails();
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Labels are reloaded from the current resources, so they follow a new configuration
		// without rebuilding the dialog.
		refreshTitle();
	}

	public void refreshTitle() {
		mTypeTitleView.setText(R.string.string_fileinfo_type);
		mLocationTitleView.setText(R.string.string_fileinfo_location);
		mSizeTitleView.setText(R.string.string_fileinfo_size);
		mDocTitleTitleView.setText(R.string.string_fileinfo_title);
		mWriterTitleView.setText(R.string.stirng_fileinfo_writer);
		mLastModifiedTitleView.setText(R.string.string_fileinfo_last_modified);
		mLastModifiedUserTitleView
				.setText(R.string.string_fileinfo_last_modified_user);
		mPageNumberTitleView.setText(R.string.string_fileinfo_page_number);
		mWordNumberTitleView.setText(R.string.string_fileinfo_word_number);

		mCharacterNumberTitleView.setText(R.string.string_fileinfo_character_number);
		mCharacterNumberWithoutSpaceTitleView.setText(R.string.string_fileinfo_character_number_without_space);

		mNameViewTitle.setText(R.string.name);
		mShareCreatedTitleView.setText(R.string.shareCreated);

		getDialog().setTitle(R.string.file_info_doc_info);

		 // mPath is null for new and restored documents, so after a configuration change their
		 // location switches from the not-saved text to Unknown.
		 if ((mFileItem != null && mPath != null) == false) {
		 mLocationView
		 .setText(setTextStyleItalic(getResources().getString(
		 R.string.string_file_info_Unknown)));
		 }
		 // The title, author and editor get italic Unknown whenever their field is null, even for
		 // file types whose rows stay hidden.
		 if (mTitle == null && mDocTitleView != null) {
		 mDocTitleView
		 .setText(setTextStyleItalic(getResources().getString(
		 R.string.string_file_info_Unknown)));
		 }
		 if (mAuthor == null && mWriterView != null) {
		 mWriterView
		 .setText(setTextStyleItalic(getResources().getString(
		 R.string.string_file_info_Unknown)));
		 }
		 if (mLastModifier == null && mLastModifiedUserView != null) {
		 mLastModifiedUserView
		 .setText(setTextStyleItalic(getResources().getString(
		 R.string.string_file_info_Unknown)));
		 }
	}

	/**
	 * Wraps the whole text in one italic span; for example a 6-character title gets a span from 0
	 * to 6. A null input is first replaced by the Unknown string so that length() has a value to
	 * read.
	 */
	private CharSequence setTextStyleItalic(CharSequence text) {
		if (text == null) {
			text = getActivity().getString(R.string.string_file_info_Unknown);
		}
		final StyleSpan style = new StyleSpan(Typeface.ITALIC);
		final SpannableString str = new SpannableString(text);
		str.setSpan(style, 0, text.length(), 0);
		return str;
	}

	private void setDetails() {
		// The name is shown plain, while type, location, size and date are italic Unknown.
		if (mFileItem == null) {
			mNameView.setText(getActivity().getString(
					R.string.string_file_info_Unknown));
			mTypeView.setText(setTextStyleItalic(getString(R.string.string_file_info_Unknown)));
			mLocationView.setText(setTextStyleItalic(getActivity().getString(
					R.string.string_file_info_Unknown)));
			mSizeView.setText(setTextStyleItalic(getActivity().getString(
					R.string.string_file_info_Unknown)));
			mLastModifiedView.setText(setTextStyleItalic(getActivity()
					.getString(R.string.string_file_info_Unknown)));
		}
		else {
			// File Type
			mTypeView.setText(setTextStyleItalic(mFileItem.getFileExtName()));
			// For a new document the name, location, size and date show the not-saved text. The
			// type still comes from the item, and the switch below still runs.
			if (mbNewDocument) {
				mNameView.setText(getActivity().getString(
						R.string.string_file_info_not_save_file));
				mLocationView.setText(setTextStyleItalic(getActivity()
						.getString(R.string.string_file_info_not_save_file)));
				mSizeView.setText(setTextStyleItalic(getActivity().getString(
						R.string.string_file_info_not_save_file)));
				mLastModifiedView.setText(setTextStyleItalic(getActivity()
						.getString(R.string.string_file_info_not_save_file)));
			} else {
				// File Name
				mFileItem.getFileExtType();
				final String fileName = mFileItem.getFullFileName();
				mNameView.setText(fileName);
				// File Path
				if (mbRestoredDocument) {
					mLocationView.setText(setTextStyleItalic(getActivity()
							.getString(R.string.string_file_info_not_save_file)));
				} else {
					mPath = mFileItem.getPath();
					mLocationView.setText(setTextStyleItalic(mPath));
				}
				// File Size
				mSizeView.setText(setTextStyleItalic(mFileItem.getSizeString()));

				// The share-created row is hidden for every saved document.
				mShareCreatedHolder.setVisibility(View.GONE);
				// File Date
				if (mFileItem.getDateString(getActivity()) == null) {
					mLastModifiedHolder.setVisibility(View.GONE);
				} else {
					mLastModifiedHolder.setVisibility(View.VISIBLE);
					mLastModifiedView.setText(setTextStyleItalic(mFileItem
							.getDateString(getActivity())));
				}
			}
			// which property groups are shown depends on the document type
			switch (mFileItem.getFileExtType()) {
			case 4:
			case 24:
			case 37:
			case 38:
			case 11:
				// title, author, editor and the page, word and character counts
				if (mTitle == null) {
					mDocTitleHolder.setVisibility(View.VISIBLE);
					mDocTitleView.setText(setTextStyleItalic(getResources()
							.getString(R.string.string_file_info_Unknown)));
				} else {
					mDocTitleHolder.setVisibility(View.VISIBLE);
					mDocTitleView.setText(setTextStyleItalic(mTitle));
				}
				if (mAuthor == null) {
					mWriterHolder.setVisibility(View.VISIBLE);
					mWriterView.setText(setTextStyleItalic(getResources()
							.getString(R.string.string_file_info_Unknown)));
				} else {
					mWriterHolder.setVisibility(View.VISIBLE);
					mWriterView.setText(setTextStyleItalic(mAuthor));
				}
				if (mLastModifier == null) {
					mLastModifiedUserHolder.setVisibility(View.VISIBLE);
					mLastModifiedUserView.setText(setTextStyleItalic(getResources()
							.getString(R.string.string_file_info_Unknown)));
				} else {
					mLastModifiedUserHolder.setVisibility(View.VISIBLE);
					mLastModifiedUserView.setText(setTextStyleItalic(mLastModifier));
				}

				mPageNumberHolder.setVisibility(View.VISIBLE);
				// Counts become text through string concatenation; for example a word count of
				// 1250 shows as "1250".
				mPageNumberView.setText(setTextStyleItalic("" + mPageNumber));

				mWordNumberHolder.setVisibility(View.VISIBLE);
				mWordNumberView.setText(setTextStyleItalic("" + mWordNumber));

				mCharacterNumberHolder.setVisibility(View.VISIBLE);
				mCharecterNumberView.setText(setTextStyleItalic("" + mCharacterNumber));

				mCharacterNumberWithoutSpaceHolder.setVisibility(View.VISIBLE);
				mCharecterNumberWithoutSpaceView.setText(setTextStyleItalic("" + mCharacterNumberWithoutSpace));
				break;
			case 18:
			case 19:
			case 39:
			case 26:
			case 36:
			case 20:
			case 25:
				// title, author and editor only
				if (mTitle == null) {
					mDocTitleHolder.setVisibility(View.VISIBLE);
					mDocTitleView.setText(setTextStyleItalic(getResources()
							.getString(R.string.string_file_info_Unknown)));
				} else {
					mDocTitleHolder.setVisibility(View.VISIBLE);
					mDocTitleView.setText(setTextStyleItalic(mTitle));
				}
				if (mAuthor == null) {
					mWriterHolder.setVisibility(View.VISIBLE);
					mWriterView.setText(setTextStyleItalic(getResources()
							.getString(R.string.string_file_info_Unknown)));
				} else {
					mWriterHolder.setVisibility(View.VISIBLE);
					mWriterView.setText(setTextStyleItalic(mAuthor));
				}
				if (mLastModifier == null) {
					mLastModifiedUserHolder.setVisibility(View.VISIBLE);
					mLastModifiedUserView.setText(setTextStyleItalic(getResources()
							.getString(R.string.string_file_info_Unknown)));
				} else {
					mLastModifiedUserHolder.setVisibility(View.VISIBLE);
					mLastModifiedUserView.setText(setTextStyleItalic(mLastModifier));
				}
				break;
			case 17:
				// the title is read from the core engine
				final String PdfTitle = CoCoreFunctionInterface.getInstance().getPdfTitle();
				CoCoreFunctionInterface.getInstance().getPdfAuthor();
				if (PdfTitle == null) {
					mDocTitleHolder.setVisibility(View.VISIBLE);
					mDocTitleView.setText(setTextStyleItalic(getResources()
							.getString(R.string.string_file_info_Unknown)));
				} else {
					mDocTitleHolder.setVisibility(View.VISIBLE);
					mDocTitleView.setText(setTextStyleItalic(PdfTitle));
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * The count and text setters only store values. Once setDetails has run, later calls do not
	 * reach the views because setDetails is private and runs once per onActivityCreated.
	 */
	public void setPageNumber(final int a_nPageNumber) {
		mPageNumber = a_nPageNumber;
	}

	public void setWordNumber(final int a_nWordNumber) {
		mWordNumber = a_nWordNumber;
	}

	public void setCharacterNumber(final int a_nCharcterNumber) {
		mCharacterNumber = a_nCharcterNumber;
	}

	public void setCharacterNumberWithoutSpace(final int a_nCharcterNumber) {
		mCharacterNumberWithoutSpace = a_nCharcterNumber;
	}

	public void setTitle(final String a_sTitle) {
		// Null or zero-length input is stored as null, so setDetails shows Unknown for it;
		// setAuthor and setLastEditor follow the same rule.
		if (a_sTitle != null && a_sTitle.length() != 0) {
			mTitle = a_sTitle;
		} else {
			mTitle = null;
		}
	}

	public void setAuthor(final String a_sAuthor) {
		if (a_sAuthor != null && a_sAuthor.length() != 0) {
			mAuthor = a_sAuthor;
		} else {
			mAuthor = null;
		}
	}

	public void setLastEditor(final String a_sLastEditor) {
		if (a_sLastEditor != null && a_sLastEditor.length() != 0) {
			mLastModifier = a_sLastEditor;
		} else {
			mLastModifier = null;
		}
	}

	public void setNewDocument(final Boolean a_bNewDocument) {
		// The Boolean argument is unboxed on assignment, so a null argument throws
		// NullPointerException.
		mbNewDocument = a_bNewDocument;
	}

	public void setRestoredDocument(final boolean a_bRestoredDocument) {
		mbRestoredDocument = a_bRestoredDocument;
	}

	private Bitmap getThumbnailTextFile() {
		Bitmap thumb = null;
		final String strFilePath = mFileItem.getPath() + "/" + mFileItem.getFileName() + ".txt";

		return thumb;
	}
}
