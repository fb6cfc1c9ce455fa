/*
 * Passes a single untyped argument to one of many small actions, chosen by the integer variant
 * fixed at construction. Each branch casts the input to the type it expects, so an input of the
 * wrong type fails with a ClassCastException. Some branches return a computed value, others change
 * the input and return Unit, and several only throw an error built from the input. The longest
 * branch splits a timestamp pattern into nested literal, field and optional sections and attaches
 * the result to a sink. Another fills a holder's date and time fields from the current UTC clock.
 */
package unnamed

import io.ktor.client.plugins.api.ClientPluginBuilder
import io.ktor.client.plugins.observer.ResponseObserverKt
import io.ktor.client.plugins.sse.SSEKt
import io.ktor.http.RangesSpecifier
import io.ktor.util.pipeline.Pipeline
import java.time.Clock
import java.time.DateTimeException
import java.time.Instant
import java.time.LocalDateTime

/** Single-argument callback whose behaviour is chosen by [variant]. */
class MultiActionHandler(
    val variant: Int,
) : Callback {
    /**
     * The device is ignored and the variant is fixed at 28, which matches no explicit branch, so
     * these instances always take the else case.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(audio: AudioDevice) : this(28)

    /**
     * Returns Unit from side-effect branches and a value from lookup branches; the variant 13
     * tokenizer returns null when it cannot match its brackets.
     */
    override fun invoke(input: Any?): Any? {
        when (variant) {
            0 -> {
                input as WaitlistEntry
                return input.id
            }
            1 -> {
                input as WaitlistEntry
                return input.owner != null
            }
            // Variants 2, 3, 4, 5, 7, 9 and 26 never return; each throws whatever ErrorFactory
            // builds from the input.
            2 -> {
                throw ErrorFactory.fromValue(input)
            }
            3 -> {
                throw ErrorFactory.fromValue(input)
            }
            4 -> {
                throw ErrorFactory.fromValue(input)
            }
            5 -> {
                throw ErrorFactory.fromValue(input)
            }
            6 -> {
                input as MediaEventListener
                input.onStopped(null)
                return Unit
            }
            7 -> {
                throw ErrorFactory.fromValue(input)
            }
            8 -> {
                return Pipeline.a(input as PipelineBlock)
            }
            9 -> {
                throw ErrorFactory.fromValue(input)
            }
            10 -> {
                return RangesSpecifier.a(input as String)
            }
            11 -> {
                return ResponseObserverKt.a(input as ClientPluginBuilder<*>)
            }
            12 -> {
                input as StateHolder
                val state = input.state
                // An existing first component is kept, and a FirstPair of four nulls is created
                // only when it is null; the second component is carried over unchanged.
                val newState = state.first ?: FirstPair(null, null, null, null)
                input.state = StatePair(newState, state.second)
                return Unit
            }
            13 -> {
                input as Sink
                // Works as a stack of sections: the bottom list is the top-level result, each '['
                // pushes a new list, and the matching ']' pops that list and adds it to its parent
                // as an OptionalSection.
                val spans = mutableListOf(mutableListOf<Any>())
                val fmt = "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'"
                var inQuote = false
                var lit = ""
                var runChar: Char? = null
                var runLen = 0
                for (c in fmt) {
                    when {
                        // A repeat of the current run character only lengthens the run; for
                        // example, if 'y' is a pattern character, 'yyyy' becomes one field of
                        // length 4.
                        runChar != null && c == runChar -> runLen++
                        inQuote -> {
                            // A quote that comes right after the opening quote leaves lit empty,
                            // so a doubled quote emits one literal quote character; otherwise the
                            // quoted text becomes a single Literal.
                            if (c == '\'') {
                                inQuote = false
                                spans.lastOrNull()?.let { it.add(Literal(if (lit.isEmpty()) "'" else lit)) }
                                lit = ""
                            } else {
                                lit += c
                                continue
                            }
                        }
                        else -> {
                            // Any character that differs from the run ends it, so the pending run
                            // is flushed as a field before the new character is handled.
                            if (runLen > 0) {
                                spans.lastOrNull()?.let { it.add(makeField(runChar!!, runLen)) }
                                runLen = 0
                                runChar = null
                            }
                            when {
                                // Characters outside PatternChars pile up as unquoted literal
                                // text, which is flushed when the next pattern character arrives.
                                c !in PatternChars -> {
                                    lit += c
                                    continue
                                }
                                else -> {
                                    if (lit != "") {
                                        spans.lastOrNull()?.add(Literal(lit))
                                        lit = ""
                                    }
                                    when (c) {
                                        '\'' -> {
                                            inQuote = true
                                            lit = ""
                                        }
                                        '[' -> spans.add(mutableListOf())
                                        ']' -> {
                                            // Pops the innermost open section; the result is null
                                            // only when the stack is already empty.
                                            val section = spans.removeLastOrNull()
                                            if (section != null) {
                                                spans.lastOrNull()?.add(OptionalSection(SectionList(section)))
                                            } else {
                                                Logger.error("Unmatched closing bracket")
                                                return null
                                            }
                                        }
                                        else -> {
                                            runChar = c
                                            runLen = 1
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // A run or literal that is still pending when the pattern ends is flushed here,
                // because normally only a following character flushes it.
                if (runLen > 0) {
                    spans.lastOrNull()?.add(makeField(runChar!!, runLen))
                }
                if (lit != "") {
                    spans.lastOrNull()?.add(Literal(lit))
                }
                // The last list left on the stack is wrapped and attached to the sink; if the
                // stack is empty, an error is logged and null is returned.
                val top = spans.removeLastOrNull()
                if (top != null) {
                    attach(input, SectionList(top))
                    return Unit
                } else {
                    Logger.error("Unmatched opening bracket")
                    return null
                }
            }
            14 -> {
                input as TimeHolder
                // Reads the instant from the system UTC clock and converts it with ZoneHolder's
                // zone; a DateTimeException from the conversion is rethrown wrapped in a
                // ParcelException.
                val now: Instant = Clock.systemUTC().instant()
                val ldt = try {
                    LocalDateTime.ofInstant(now, ZoneHolder.utc.zoneId)
                } catch (e: DateTimeException) {
                    throw ParcelException(e)
                }
                input.date.let { dc ->
                    val date = ldt.toLocalDate()
                    dc.date.let {
                        it.year = date.year
                        it.month = date.monthValue
                        it.day = date.dayOfMonth
                        // dayOfWeek follows java.time numbering, from 1 for Monday to 7 for
                        // Sunday.
                        it.dayOfWeek = date.dayOfWeek.value
                    }
                    dc.time.let { tc ->
                        val lt = ldt.toLocalTime()
                        tc.hour = lt.hour
                        // Maps the 0-23 hour to a 12-hour clock: hour 0 gives (0+11)%12+1 = 12,
                        // hour 13 gives 1, and hour 12 stays 12; hours 12 and later are marked PM.
                        tc.hour12 = (lt.hour + 11) % 12 + 1
                        tc.period = if (lt.hour >= 12) Period.PM else Period.AM
                        tc.minute = lt.minute
                        tc.second = lt.second
                        tc.nano = lt.nano
                    }
                }
                return Unit
            }
            // These variants, like the else case, only check that the input is a DispatchRunnable2
            // and return Unit.
            15 -> {
                input as DispatchRunnable2
                return Unit
            }
            16 -> {
                input as DispatchRunnable2
                return Unit
            }
            17 -> {
                input as DispatchRunnable2
                return Unit
            }
            18 -> {
                input as DispatchRunnable2
                return Unit
            }
            19 -> {
                input as DispatchRunnable2
                return Unit
            }
            20 -> {
                return SSEKt.a(input as ClientPluginBuilder<*>)
            }
            21 -> {
                input as DispatchRunnable2
                return Unit
            }
            22 -> {
                input as DispatchRunnable2
                return Unit
            }
            23 -> {
                input as WaitlistListener
                input.onCompleted()
                return Unit
            }
            24 -> {
                input as DispatchRunnable2
                // The runnable's kind acts as a generation stamp. The plugin is sent "kicked" and
                // closed only if its epoch still matches, so an action scheduled before the epoch
                // changed does nothing.
                val gen = input.kind
                input.arg.let { plugin ->
                    if (gen == plugin.epoch) {
                        plugin.emit("kicked")
                        plugin.close()
                    }
                }
                return Unit
            }
            25 -> {
                input as DispatchRunnable2
                val gen = input.kind
                input.arg.let { plugin ->
                    if (gen == plugin.epoch) {
                        // Uses the same epoch guard as variant 24, but only emits with no
                        // arguments and leaves the plugin open.
                        plugin.emit()
                    }
                }
                return Unit
            }
            26 -> {
                throw ErrorFactory.fromValue(input)
            }
            else -> {
                // Reached by variant 28 from the AudioDevice constructor and by any other variant
                // not listed above.
                input as DispatchRunnable2
                return Unit
            }
        }
    }
}
