/*
 * Turns a TargetingOptionsModel into bytes and back with Java object serialization over in-memory
 * buffers. The serialize method writes one object and returns the buffer's bytes. The deserialize
 * method reads one object back and casts it. InvocationTargetException and InvalidClassException
 * are rethrown as DeserializationException, while other failures, such as a failed cast, propagate
 * unchanged.
 */
package util.device

import app.targeting.TargetingOptionsModel
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InvalidClassException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.lang.reflect.InvocationTargetException

object TargetingOptionsSerializer {

    fun serialize(targetingOptions: TargetingOptionsModel): ByteArray {
        val byteArrayStream = ByteArrayOutputStream()
        return byteArrayStream.use {
            val objectOutStream = ObjectOutputStream(it)
            objectOutStream.use { stream ->
                stream.writeObject(targetingOptions)
                stream.flush()
            }
            // This runs after the object stream has been closed, so the buffer already holds every
            // written byte.
            it.toByteArray()
        }
    }

    fun deserialize(byteArray: ByteArray): TargetingOptionsModel {
        try {
            val byteArrayStream = ByteArrayInputStream(byteArray)
            return byteArrayStream.use {
                val objectInputStream = ObjectInputStream(it)
                objectInputStream.use { stream ->
                    stream.readObject() as TargetingOptionsModel
                }
            }
        } catch (e: InvocationTargetException) {
            throw DeserializationException()
        } catch (e: InvalidClassException) {
            throw DeserializationException()
        }
    }
}
