package kr.co.dralero.valrazo.search;

import android.content.Context;
import android.util.AttributeSet;

import jj.f_2;

public class SRCHCustomRecipientEditTextView extends f_2 {

	/**
	 * This two-argument constructor is the one the framework calls when the view is inflated from
	 * XML.
	 */
	public SRCHCustomRecipientEditTextView(Context context, AttributeSet attr) {
		super(context, attr);
	}
}
