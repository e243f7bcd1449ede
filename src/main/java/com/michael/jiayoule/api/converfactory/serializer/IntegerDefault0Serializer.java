package com.michael.jiayoule.api.converfactory.serializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Reads an int field leniently: null, "" or any value that is not a whole number becomes 0.
 */
public class IntegerDefault0Serializer implements JsonDeserializer<Integer> {

    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        try {
            return json.getAsInt();
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
