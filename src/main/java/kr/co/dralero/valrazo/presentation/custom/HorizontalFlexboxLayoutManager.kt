package kr.co.dralero.valrazo.presentation.custom

import android.content.Context
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager

/** Lays the items out in one row, side by side (a flexbox row that does not wrap). */
class HorizontalFlexboxLayoutManager(context: Context) : FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.NOWRAP)
