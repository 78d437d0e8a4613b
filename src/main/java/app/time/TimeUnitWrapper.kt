package app.time

import java.util.concurrent.TimeUnit

/** A unit of time with the TimeUnit that converts it. */
class TimeUnitWrapper(val unit: TimeUnit)
