/*
 * Defines the seven themes that fill a story's two theme slots, each with a display label, such as
 * "Children's" for CHILDRENS.
 */
package es.uvigo.esei.dgss.teama.microstories.entities;

public enum Theme {
    ADVENTURES("Adventures"), CHILDRENS("Children's"), HISTORY("History"), HORROR("Horror"),
    ROMANCE("Romance"), SCIENCEFICTION("Science fiction"), THRILLER("Thriller");

    private final String name;

    Theme(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
