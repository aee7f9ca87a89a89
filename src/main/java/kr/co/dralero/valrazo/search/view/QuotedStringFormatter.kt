/*
 * Wraps the text in double quotes, so abc becomes "abc".
 */
package kr.co.dralero.valrazo.search.view

val QuotedStringFormatter: (String) -> CharSequence = { value: String -> """"$value"""" }
