/*
 * A stateless bean that reads stories through a container-managed persistence context. It can
 * fetch the six newest, run a case-insensitive text search over title and content, or fetch one
 * story by id.
 */
package es.uvigo.esei.dgss.teama.microstories.service;

import es.uvigo.esei.dgss.teama.microstories.entities.Story;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
public class StoryEJB {

    @PersistenceContext
    private EntityManager em;

    /**
     * The newest come first, and setMaxResults caps the list at six, so fewer stored stories give
     * a shorter list.
     */
    public List<Story> listRecents() {
        return em.createQuery("SELECT s FROM Story s ORDER BY s.publicationDate DESC", Story.class)
                .setMaxResults(6).getResultList();
    }

    /**
     * Both the text and the columns are lower-cased, so "gHoSt" becomes %ghost% and matches "Ghost
     * Letters". Results are ordered newest first, with no cap.
     */
    public List<Story> searchByText(String text) {
        // A null text filters nothing, as an empty one does.
        String pattern = "%" + (text == null ? "" : text.toLowerCase()) + "%";
        return em.createQuery("SELECT s FROM Story s WHERE LOWER(s.title) LIKE :pattern"
                + " OR LOWER(s.content) LIKE :pattern ORDER BY s.publicationDate DESC", Story.class)
                .setParameter("pattern", pattern).getResultList();
    }

    /**
     * EntityManager.find answers null when no story has this id.
     */
    public Story getStory(long id) {
        return em.find(Story.class, id);
    }
}
