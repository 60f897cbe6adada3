/*
 * Defines the three genres a story can have, each with a display label that getName returns.
 */
package es.uvigo.esei.dgss.teama.microstories.entities;

public enum Genre {
    STORY("Story"), NANOSTORY("Nanostory"), POETRY("Poetry");

    private final String name;

    Genre(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
