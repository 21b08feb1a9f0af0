package app.model;

/** The payment config settings a caller may hand over as JSON (Gson). */
public class ConfigSettings {
}
