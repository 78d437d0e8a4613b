/*
 * Adapts three text and location callbacks to one one-argument function object. The constructors
 * store up to six captured values, an optional callback and a caseIndex, and invoke casts the
 * slots back by index. Case 0 forwards a current location to a static provider handler. Case 1
 * applies a length limit to an edited text field and reports selection and text changes. Every
 * other index validates and parses digit-only date input.
 */
package com.jalderix.nitro.nitrogeolocation

import android.location.Location
import android.os.Handler
import collections.MapUtils
import datepicker.DateInputValidator
import expo.modules.ui.state.ObservableState
import expo.modules.ui.state.WorkletCallback
import expo.modules.ui.textfield.TextFieldSelectionPayload
import expo.modules.ui.textfield.TextFieldValuePayload
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.functions.Function1
import kotlin.Pair
import material.CalendarModel
import material.DateInputFormat
import playservices.LocationClient
import richtext.FontResolver
import richtext.TextRangeValue
import richtext.ValueWrapper
import runtime.MutableValueState
import strings.StringOps
import textinput.TextFieldState

class TextInputLambda private constructor(
    @JvmField val caseIndex: Int,
    @JvmField val firstCapture: Any?,
    @JvmField val secondCapture: Any?,
    @JvmField val thirdCapture: Any?,
    @JvmField val function: Function1<Any?, Any?>?,
    @JvmField val fourthCapture: Any?,
    @JvmField val fifthCapture: Any?,
    @JvmField val sixthCapture: Any?
) : Function1<Any?, Any?> {

    constructor(
        limit: Int?,
        lastValue: MutableValueState?,
        selectionState: ObservableState?,
        onSelectionChange: Function1<Any?, Any?>?,
        textState: ObservableState?,
        onValueChange: Function1<Any?, Any?>?,
        workletCallback: WorkletCallback?
    ) : this(1, limit, lastValue, selectionState, onSelectionChange, textState, onValueChange, workletCallback)

    /**
     * Each named argument lands in the field of the same name; only the positional order differs,
     * with function third and fifth before third and fourth, so callers must pass values in this
     * order.
     */
    constructor(
        first: Any?,
        second: Any?,
        function: Function1<Any?, Any?>?,
        fifth: Any?,
        third: Any?,
        fourth: Any?,
        sixth: Any?,
        caseIndex: Int
    ) : this(caseIndex, first, second, third, function, fourth, fifth, sixth)

    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val fusedLocationProvider = firstCapture as AndroidFusedLocationProvider
                val cancellationState = secondCapture as CurrentPositionCancellationState
                // onError is cast as non-null here, while function is passed on as it is and may
                // be null.
                val onError = fifthCapture as Function1<Any?, Any?>
                val handler = thirdCapture as Handler
                val pendingLocation = fourthCapture as AtomicReference<*>
                val locationClient = sixthCapture as LocationClient
                val loc = p1 as Location
                AndroidFusedLocationProvider.onCurrentLocation(fusedLocationProvider, cancellationState, this.function, onError, handler, pendingLocation, locationClient, loc)
            }
            1 -> {
                val limit = firstCapture as Int?
                val lastValue = secondCapture as MutableValueState
                val selectionState = thirdCapture as ObservableState
                val textState = fourthCapture as ObservableState
                val onValueChange = fifthCapture as Function1<Any?, Any?>?
                val workletOnChange = sixthCapture as WorkletCallback?

                val incoming = p1 as TextFieldState

                val textToUse = incoming.text
                // Example: limit 5 and text "abcdefg" with selection 7..7 become "abcde" with
                // selection 5..5, and the composition is kept unchanged. Text within the limit, or
                // a null limit, passes through as is.
                val limitedText = if (limit != null) {
                    val maxLen = limit.toInt()
                    val truncated = if (textToUse.text.length > maxLen) {
                        // Selection is packed as start in the high and end in the low 32 bits.
                        val start = (incoming.selection shr 32).toInt()
                        val end = (incoming.selection and 0xFFFFFFFFL).toInt()
                        TextFieldState(
                            ValueWrapper(textToUse.text.substring(0, maxLen)),
                            FontResolver.packRange(
                                if (start > maxLen) maxLen else start,
                                if (end <= maxLen) end else maxLen
                            ),
                            incoming.composition
                        )
                    } else null
                    truncated ?: incoming
                } else incoming

                val finalTextToUse = limitedText.text
                val finalSelectionValue = limitedText.selection
                // The previous value is read before lastValue is overwritten, because both change
                // checks below compare against it.
                val previous = lastValue.value as TextFieldState

                lastValue.value = limitedText

                val newStart = (finalSelectionValue shr 32).toInt()
                val newEnd = (finalSelectionValue and 0xFFFFFFFFL).toInt()

                // When the selection changed, selectionState is updated only if its stored start
                // or end differs or is missing. function is called regardless, so it must be
                // non-null in that case.
                if (!TextRangeValue.rangesEqual(finalSelectionValue, previous.selection)) {
                    val selection = selectionState.y.value as? Map<*, *>
                    val selStart = (selection?.get("start") as? Number)?.toInt()
                    val selEnd = (selection?.get("end") as? Number)?.toInt()

                    if (selStart == null || selStart != newStart || selEnd == null || selEnd != newEnd) {
                        selectionState.E(
                            MapUtils.mapOf(
                                Pair("start", newStart),
                                Pair("end", newEnd)
                            )
                        )
                    }
                    function!!.invoke(
                        TextFieldSelectionPayload(newStart, newEnd)
                    )
                }

                val text = finalTextToUse.text
                // A text change goes to textState, then to onValueChange with the new selection,
                // and then to the worklet callback when one is present. onValueChange must be
                // non-null in that case.
                if (text != previous.text.text) {
                    textState.E(text)
                    onValueChange!!.invoke(
                        TextFieldValuePayload(
                            text,
                            TextFieldSelectionPayload(newStart, newEnd)
                        )
                    )
                    workletOnChange?.E(text)
                }
                kotlin.Unit
            }
            else -> {
                val inputFormat = firstCapture as DateInputFormat
                val errorState = secondCapture as MutableValueState
                val calendarModel = fifthCapture as CalendarModel
                val locale = thirdCapture as Locale
                val validator = fourthCapture as DateInputValidator
                val textModel = sixthCapture as MutableValueState

                val newText = p1 as TextFieldState
                val input = newText.text.text
                val pattern = inputFormat.pattern

                // Input longer than the pattern or containing any non-digit is dropped. The method
                // returns before textModel is updated, so the field keeps its previous value.
                if (input.length <= pattern.length) {
                    for (i in 0 until input.length) {
                        if (!Character.isDigit(input[i])) {
                            return kotlin.Unit
                        }
                    }

                    textModel.value = newText
                    val cleanText = StringOps.trimmed(input).toString()

                    // Example: with an eight-character pattern, "0102" is stored, the error is
                    // cleared and null is reported, while "01022024" is parsed and validated
                    // instead.
                    if (cleanText.isEmpty() || cleanText.length < pattern.length) {
                        errorState.value = ""
                        function!!.invoke(null)
                    } else {
                        val parsedDate = calendarModel.parse(cleanText, pattern, locale)
                        errorState.value = validator.validate(parsedDate, locale)
                        // A date is reported only when validation returns an empty message and
                        // parsing gave a result; otherwise null is reported.
                        val resultDate = if ((errorState.value as CharSequence).isEmpty() && parsedDate != null) parsedDate.utcTimeMillis else null
                        function!!.invoke(resultDate)
                    }
                }
                kotlin.Unit
            }
        }
    }
}
