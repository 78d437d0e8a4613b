package quavatec.styling

/** The transform a RenderingStyle may carry. */
class TransformStyle
