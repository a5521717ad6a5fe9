/*
 * Gives the boxed Java class for a KClass. Primitive classes are matched by their Java name to a
 * wrapper, so Int::class yields java.lang.Integer.
 */
package classmapping

import kotlin.reflect.KClass

/**
 * Returns the Java [Class] for this [KClass], using the wrapper class for primitive types.
 */
@Suppress("UNCHECKED_CAST")
val <T : Any> KClass<T>.javaObjectType: Class<T>
	get() = when (this.java.isPrimitive) {
		// Non-primitive classes are returned as they are, including ones that are already boxed.
		false    -> this.java
		else     -> when (this.java.name) {
			"boolean" -> java.lang.Boolean::class.java
			"byte"    -> java.lang.Byte::class.java
			"char"    -> java.lang.Character::class.java
			"short"   -> java.lang.Short::class.java
			"int"     -> java.lang.Integer::class.java
			"float"   -> java.lang.Float::class.java
			"long"    -> java.lang.Long::class.java
			"double"  -> java.lang.Double::class.java
			"void"    -> java.lang.Void::class.java
			else      -> this.java
		}
	} as Class<T>
