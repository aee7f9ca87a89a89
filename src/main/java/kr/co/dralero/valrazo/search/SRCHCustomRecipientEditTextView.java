/*
 * Subclass of the chips library's RecipientEditTextView that only forwards the
 * context-and-attributes constructor.
 */
package kr.co.dralero.valrazo.search;

import android.content.Context;
import android.util.AttributeSet;

import com.android.ex.chips.RecipientEditTextView;

public class SRCHCustomRecipientEditTextView extends RecipientEditTextView {

	public SRCHCustomRecipientEditTextView(Context context, AttributeSet attr) {
		super(context, attr);
	}
}
