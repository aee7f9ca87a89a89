/*
 * Declares a chainable dialog builder. Every setter returns a DialogBuilder2, create() returns an
 * android.app.AlertDialog, and isShowing() reports a boolean. Titles, messages and button labels
 * each have two overloads: an int resource id or a CharSequence.
 */
package kr.co.dralero.valrazo.presentation.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public interface DialogBuilder2 {
    DialogBuilder2 setTitle(int titleId);

    DialogBuilder2 setTitle(CharSequence title);

    DialogBuilder2 setMessage(int messageId);

    DialogBuilder2 setMessage(CharSequence message);

    /**
     * Button listeners are Kotlin Function3 callbacks that take a DialogInterface, an Integer and
     * an Object and return Unit, so Kotlin lambdas can be passed straight in.
     */
    DialogBuilder2 setPositiveButton(int textId, Function3<DialogInterface, Integer, Object, Unit> listener);

    DialogBuilder2 setPositiveButton(CharSequence plString, Function3<DialogInterface, Integer, Object, Unit> listener);

    DialogBuilder2 setNegativeButton(int textId, Function3<DialogInterface, Integer, Object, Unit> listener);

    DialogBuilder2  setNegativeButton(CharSequence nString, Function3<DialogInterface, Integer, Object, Unit> listener);

    DialogBuilder2 setOnKeyListener(DialogInterface.OnKeyListener onKeyListener);

    DialogBuilder2 setOnDismissListener(DialogInterface.OnDismissListener onDismissListener);

    DialogBuilder2 setTag(String tagName, Object val);

    boolean isShowing();

    AlertDialog create();

    void show();
}
