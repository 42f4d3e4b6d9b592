/*
 * Gson type adapter for maps. The key and value element adapters do the actual reading and
 * writing, and mapConstructor supplies each new map. Reading accepts either an array of
 * two-element [key, value] arrays or a JSON object. Writing chooses among three forms: a plain
 * object with String.valueOf names when factory.c is false; otherwise every key is first
 * serialized to a tree, and the map is written as an array of pairs if any key is an array or
 * object, or else as an object whose names are the primitive keys as text.
 */
package unnamed;

import com.google.gson.internal.bind.MapTypeAdapterFactory;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public final class MapAdapter extends JsonAdapterBase {
   public final MapTypeAdapterFactory factory;
   public final ElementAdapter keyAdapter;
   public final ElementAdapter valueAdapter;
   public final ObjectConstructor mapConstructor;

   public MapAdapter(MapTypeAdapterFactory factory, ElementAdapter keyAdapter, ElementAdapter valueAdapter, ObjectConstructor mapConstructor) {
      this.factory = factory;
      this.keyAdapter = keyAdapter;
      this.valueAdapter = valueAdapter;
      this.mapConstructor = mapConstructor;
   }

   @Override
   public final Object read(JsonReader reader) throws IOException {
      JsonToken token = reader.peek();
      // JSON null reads as a null map, not an empty one.
      if(token == JsonToken.NULL) {
         reader.nextNull();
         return null;
      } else {
         Map map = (Map)this.mapConstructor.construct();
         ElementAdapter values = this.valueAdapter;
         ElementAdapter keys = this.keyAdapter;
         Object key;
         if(token == JsonToken.BEGIN_ARRAY) {
            reader.beginArray();

            while(reader.hasNext()) {
               // Each entry must be its own inner array holding exactly the key and then the
               // value; any other shape fails in the reader.
               reader.beginArray();
               key = keys.delegate.read(reader);
               Object value = values.delegate.read(reader);
               // A key already in the map stops the whole read with JsonParseError. This also
               // happens when two different JSON names are read by the key adapter as equal keys.
               if(map.containsKey(key)) {
                  throw new JsonParseError(ParamUtils.concatObject(key, "duplicate key: "));
               }

               map.put(key, value);
               reader.endArray();
            }

            reader.endArray();
            return map;
         } else {
            reader.beginObject();

            while(reader.hasNext()) {
               // Turns the pending property name into a value token, so the key adapter can parse
               // it like any other value, for example as a number.
               JsonReaderAccess.INSTANCE.promoteNameToValue(reader);
               key = keys.delegate.read(reader);
               Object value = values.delegate.read(reader);
               if(map.containsKey(key)) {
                  throw new JsonParseError(ParamUtils.concatObject(key, "duplicate key: "));
               }

               map.put(key, value);
            }

            reader.endObject();
            return map;
         }
      }
   }

   @Override
   public final void write(JsonWriter writer, Object value) throws IOException {
      Map map = (Map)value;
      if(map == null) {
         writer.nullValue();
      } else {
         MapTypeAdapterFactory factory = this.factory;
         boolean complexKeys = factory.c;
         ElementAdapter values = this.valueAdapter;
         int index;
         if(!complexKeys) {
            writer.beginObject();

            for(Map.Entry entry : (Set<Map.Entry>)map.entrySet()) {
               // String.valueOf turns a null key into the name "null".
               writer.name(String.valueOf(entry.getKey()));
               values.write(writer, entry.getValue());
            }

            writer.endObject();
         } else {
            ArrayList keyElements = new ArrayList(map.size());
            ArrayList entryValues = new ArrayList(map.size());
            boolean hasContainerKeys = false;

            for(Map.Entry entry : (Set<Map.Entry>)map.entrySet()) {
               ElementAdapter keyAdapter = this.keyAdapter;
               Object key = entry.getKey();

               JsonElement element;
               try {
                  JsonTreeWriter treeWriter = new JsonTreeWriter();
                  // The key is written into an in-memory tree so its JSON shape can be inspected
                  // before anything reaches the real writer.
                  keyAdapter.write(treeWriter, key);
                  element = treeWriter.get();
               } catch (IOException e) {
                  // An IOException from the tree writer is rethrown as the unchecked
                  // JsonIoException.
                  throw new JsonIoException(e);
               }

               keyElements.add(element);
               entryValues.add(entry.getValue());
               element.getClass();
               // A single array or object key is enough to switch the whole map to the pair-array
               // form.
               hasContainerKeys |= element instanceof JsonArray || element instanceof JsonObject;
            }

            if(hasContainerKeys) {
               writer.beginArray();
               index = 0;

               // keyElements and entryValues were filled in the same order, so a shared index
               // keeps each key with its value.
               for(int count = keyElements.size(); index < count; ++index) {
                  writer.beginArray();
                  JsonElement element = (JsonElement)keyElements.get(index);
                  JsonWriterHelper.instance.getClass();
                  JsonWriterHelper.write(element, writer);
                  values.write(writer, entryValues.get(index));
                  writer.endArray();
               }

               writer.endArray();
            } else {
               writer.beginObject();
               index = 0;

               for(int count = keyElements.size(); index < count; ++index) {
                  JsonElement element = (JsonElement)keyElements.get(index);
                  String name;
                  if(element instanceof JsonPrimitive) {
                     JsonPrimitive primitive = (JsonPrimitive)element;
                     Serializable raw = primitive.value;
                     // Numbers become their string form (for example, 1.5 becomes "1.5"), booleans
                     // become "true" or "false", and strings are used unchanged.
                     if(raw instanceof Number) {
                        name = String.valueOf(primitive.getAsNumber());
                     } else if(raw instanceof Boolean) {
                        name = Boolean.toString(primitive.getAsBoolean());
                     } else {
                        if(!(raw instanceof String)) {
                           // Any other primitive value type goes to AssertionHelper.fail and the
                           // method returns from here.
                           AssertionHelper.fail();
                           return;
                        }

                        name = primitive.getAsString();
                     }
                  } else {
                     if(!(element instanceof JsonNull)) {
                        AssertionHelper.fail();
                        return;
                     }

                     // A JsonNull key is written as the name "null".
                     name = "null";
                  }

                  writer.name(name);
                  values.write(writer, entryValues.get(index));
               }

               writer.endObject();
            }
         }
      }

   }
}
