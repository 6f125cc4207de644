// Stand-in for Jackson's ObjectMapper (obfuscated name a.h.a.c.s): a thin subclass of com.fasterxml.jackson.databind.ObjectMapper.
package a.h.a.c;

import a.h.a.b.e_2;
import a.h.a.b.w.b_2;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.deser.DefaultDeserializationContext;
import com.fasterxml.jackson.databind.ser.DefaultSerializerProvider;
import com.fasterxml.jackson.databind.type.TypeFactory;
import java.io.IOException;

public class s extends ObjectMapper {
    /** The factory that makes parsers. */
    public final e_2 a_5;
    /** The type factory. */
    public final Types c;

    /** Null arguments get Jackson's defaults (a fresh e_2 for the factory). */
    public s(e_2 factory, DefaultSerializerProvider serializerProvider,
            DefaultDeserializationContext deserializationContext) {
        super(factory != null ? factory : new e_2(null), serializerProvider, deserializationContext);
        this.a_5 = (e_2) getFactory();
        this.c = new Types(getTypeFactory());
    }

    /** readValue from a parser as the given type */
    public Object a(JsonParser parser, JavaType valueType) throws IOException {
        return readValue(parser, valueType);
    }

    /** The mapper's TypeFactory, under the member name the code calls. */
    public static final class Types {
        private final TypeFactory typeFactory;

        Types(TypeFactory typeFactory) {
            this.typeFactory = typeFactory;
        }

        /** constructType */
        public JavaType a(b_2<?> typeReference) {
            return typeFactory.constructType(typeReference);
        }
    }
}
