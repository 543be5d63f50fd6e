/*
 * Immutable pair of a subject id and its display text, set by the constructor.
 */
package app.status.model;

/** A subject the contact form offers. */
public class ContactSubjectItem {

    private String id;
    private String subject;

    public ContactSubjectItem(String id, String subject) {
        this.id = id;
        this.subject = subject;
    }

    public String getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }
}
