package serialization

/** Marks a class whose fields are read from and written to JSON. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class JsonModel
