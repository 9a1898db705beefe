/*
 * Records where a training is published: a publication unit, a catalogue, an order number, a title
 * and a flag for publishing without a catalogue. idCatalogue starts at -1 unless a constructor
 * sets it. Equality looks only at the training id and the catalogue id.
 */
package ixredex.toma.data;

public class TrainingPublished extends TOMAData {
  private int idTraining;
  private int idPublicationUnit;
  /**
   * Keeps -1 when the no-arg constructor is used; the other ids and nborder then default to 0.
   */
  private int idCatalogue=-1;
  private boolean publishWithoutCatalogue = false;
  private int nborder;
  private String title;

  public TrainingPublished(int idPublicationUnit, int idCatalogue, int idTraining, int nborder) {
    this.idPublicationUnit = idPublicationUnit;
    this.idCatalogue = idCatalogue;
    this.idTraining = idTraining;
    this.nborder = nborder;
  }

  /**
   * Same as the four-argument constructor, but also sets the publish-without-catalogue flag, which
   * otherwise defaults to false.
   */
  public TrainingPublished(int idPublicationUnit, int idCatalogue, int idTraining, int nborder,
                           boolean publishWithoutCatalogue) {
    this.idPublicationUnit = idPublicationUnit;
    this.idCatalogue = idCatalogue;
    this.idTraining = idTraining;
    this.nborder = nborder;
    this.publishWithoutCatalogue = publishWithoutCatalogue;
  }

  public TrainingPublished() {
  }

  public int getIdTraining() {
    return idTraining;
  }

  public int getIdCatalogue() {
    return idCatalogue;
  }

  public int getIdPublicationUnit() {
    return idPublicationUnit;
  }

  public String getTitle() {
    return title;
  }

  public int getNborder() {
    return nborder;
  }

  public boolean getPublishWithoutCatalogue() {
    return publishWithoutCatalogue;
  }

  public void setIdTraining(int value) {
    idTraining = value;
  }

   public void setIdPublicationUnit(int idPublicationUnit) {
    this.idPublicationUnit = idPublicationUnit;
  }

  public void setIdCatalogue(int idCatalogue) {
    this.idCatalogue = idCatalogue;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setNborder(int nborder) {
    this.nborder = nborder;
  }

  public void setPublishWithoutCatalogue(boolean value) {
    publishWithoutCatalogue = value;
  }

  /**
   * Equal only to an object whose class name is exactly ixredex.toma.data.TrainingPublished, so a
   * subclass instance never matches and null gives false. Publication unit, order and title are
   * ignored. For example, (unit 1, catalogue 7, training 3) and (unit 2, catalogue 7, training 3)
   * are equal.
   */
  public boolean equals(Object o) {
    boolean equal = true;
    if (o == null) {
      equal = false;
    }
    else {
      String classname = o.getClass().getName();

      if (classname.equals("ixredex.toma.data.TrainingPublished")) {
        TrainingPublished trPub = (TrainingPublished) o;

        if ( (idTraining != trPub.getIdTraining()) ||
            (idCatalogue != trPub.getIdCatalogue())) {
          equal = false;
        }
      }
      else {
        equal = false;
      }
    }
    return equal;
  }



}
