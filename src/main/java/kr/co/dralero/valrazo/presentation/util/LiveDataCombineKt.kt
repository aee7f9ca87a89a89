/*
 * Merges several LiveData sources into one LiveData. The combineN functions turn each source into
 * a Flow and merge them with coroutine combine, which waits until every source has a value, then
 * reruns block with the latest values whenever any source emits. asLiveData turns the merged Flow
 * back into LiveData. zipPair and zipArray use a MediatorLiveData instead: they pair up fresh
 * values and clear their state after each emission rather than reusing the latest values.
 */
package kr.co.dralero.valrazo.presentation.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.combine

fun <T1, T2, T3, T4, T5, R> combineFive(
    liveData1: LiveData<T1>,
    liveData2: LiveData<T2>,
    liveData3: LiveData<T3>,
    liveData4: LiveData<T4>,
    liveData5: LiveData<T5>,
    block: (T1, T2, T3, T4, T5) -> R
): LiveData<R> {
    // Nothing is emitted until all five flows have produced a first value; if sources 1 to 4 have
    // emitted but 5 has not, block never runs.
    return combine(
        liveData1.asFlow(),
        liveData2.asFlow(),
        liveData3.asFlow(),
        liveData4.asFlow(),
        liveData5.asFlow()
    ) { value1, value2, value3, value4, value5 ->
        block(
            value1,
            value2,
            value3,
            value4,
            value5,
        )
    }.asLiveData()
}

fun <T1, T2, T3, T4, R> combineFour(
    liveData1: LiveData<T1>,
    liveData2: LiveData<T2>,
    liveData3: LiveData<T3>,
    liveData4: LiveData<T4>,
    block: (T1, T2, T3, T4) -> R
): LiveData<R> {
    // Same waiting rule as combineFive: block first runs once all four sources have a value, then
    // again on each later emission from any of them.
    return combine(
        liveData1.asFlow(),
        liveData2.asFlow(),
        liveData3.asFlow(),
        liveData4.asFlow(),
    ) { value1, value2, value3, value4 ->
        block(
            value1,
            value2,
            value3,
            value4,
        )
    }.asLiveData()
}

fun <T1, T2, T3, R> combineThree(
    liveData1: LiveData<T1>,
    liveData2: LiveData<T2>,
    liveData3: LiveData<T3>,
    block: (T1, T2, T3) -> R
): LiveData<R> {
    return combine(
        liveData1.asFlow(),
        liveData2.asFlow(),
        liveData3.asFlow()
    ) { value1, value2, value3 ->
        block(
            value1,
            value2,
            value3
        )
    }.asLiveData()
}

fun <T1, T2, R> combineTwo(
    liveData1: LiveData<T1>,
    liveData2: LiveData<T2>,
    block: (T1, T2) -> R
): LiveData<R> {
    return combine(
        liveData1.asFlow(),
        liveData2.asFlow()
    ) { value1, value2 ->
        block(
            value1,
            value2
        )
    }.asLiveData()
}

// Emits a pair once both sources have emitted since the last emitted pair.
fun <T, U> zipPair(first: LiveData<T>, second: LiveData<U>): LiveData<Pair<T, U>> {
    // The result and the locals below are created anew for each call and shared only by the two
    // source callbacks.
    val result = MediatorLiveData<Pair<T, U>>()

    // These flags record whether a source has delivered a value since the last pair; without
    // resetting them, stale values would pair again.
    var isFirstEmitted = false
    var isSecondEmitted = false

    var firstValue: T? = null
    var secondValue: U? = null

    result.addSource(first) { value ->
        isFirstEmitted = true
        firstValue = value

        // Example: first emits a, then b, then second emits x, giving Pair(b, x); both flags are
        // cleared, so the next pair needs new values from both sources.
        if (isSecondEmitted) {
            result.value = Pair(value!!, secondValue!!)
            isFirstEmitted = false
            isSecondEmitted = false
        }
    }

    result.addSource(second) { value ->
        isSecondEmitted = true
        secondValue = value

        if (isFirstEmitted) {
            result.value = Pair(firstValue!!, secondValue!!)
            isFirstEmitted = false
            isSecondEmitted = false
        }
    }

    return result
}

// Emits the values of all sources once each has delivered a non-null value, then starts over.
fun zipArray(vararg liveItems: LiveData<out Any>): LiveData<ArrayList<Any?>> {
    val result = MediatorLiveData<ArrayList<Any?>>()

    // A null slot means that source has not delivered in this round, so a source that emits null
    // leaves its slot unfilled.
    var zippedObjects = arrayOfNulls<Any>(liveItems.size)

    liveItems.forEachIndexed { index, liveItem ->
        result.addSource(liveItem) {
            zippedObjects[index] = it

            // Example with three sources: 0 and 2 emit, then 1 emits, so a list of three values is
            // emitted and a fresh array starts the next round.
            if (!zippedObjects.contains(null)) {
                result.value = zippedObjects.toCollection(arrayListOf())
                zippedObjects = arrayOfNulls<Any>(liveItems.size)
            }
        }
    }

    return result
}

// This source combined with [other] through [block] (the receiver form of combineTwo).
@JvmName("combineTwoWith")
fun <T1, T2, R> LiveData<T1>.combineTwo(other: LiveData<T2>, block: (T1, T2) -> R): LiveData<R> =
    combineTwo(this, other, block)
