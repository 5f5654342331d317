/*
 * Reduces a JSON array to one Model_Quiz: each non-null element is parsed and replaces the
 * previous result, so the last non-null element wins, and an empty or all-null array returns a new
 * default Model_Quiz.
 */
package com.soldelix.Models;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class CustomDeserializer implements JsonDeserializer<Model_Quiz> {
    @Override
    public Model_Quiz deserialize(JsonElement json, Type typeofT,
                         JsonDeserializationContext context) throws JsonParseException {
        JsonArray list = json.getAsJsonArray();
        Model_Quiz model_quiz = new Model_Quiz();

        Gson gson = new Gson();
        // Elements go through a new plain Gson rather than context, so type adapters registered on
        // the calling Gson are not applied to them.
        for (JsonElement element : list) {
            if (!(element instanceof JsonNull))
                 model_quiz = gson.fromJson(element, Model_Quiz.class);
        }
        return model_quiz;
    }
}
