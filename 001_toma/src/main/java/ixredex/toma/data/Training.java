/*
 * Holds the descriptive record of a training: text fields, date stamps, a level, a mode of
 * organization and several Vector lists such as keywords, objectives, teachers and locations. Each
 * field is read and written through a plain accessor. A new instance gets an id of -1 and a
 * validity window that runs from the moment of construction to one year later. The id constructor
 * keeps that window and only replaces the id. duplicate makes a shallow clone with its id reset to
 * -1 and gives the copy its own Vectors, while pointsDealtWith and the date, level and mode
 * objects stay shared with the original.
 */
package ixredex.toma.data;

import ixredex.toma.TOMA;

import java.sql.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import toolbox.text.ExtendedList;

/**
 * Cloneable lets the clone call in duplicate copy the fields instead of throwing
 * CloneNotSupportedException.
 */
public abstract class Training extends TOMAData implements Cloneable {

  /**
   * Set by the no-arg constructor to the current time, so every instance starts with a begin date.
   */
  private Date beginValidityDate;
  private String certificatesOrDiplomas;
  private String code;
  private String comment;
  private String commentNotPublished;
  private Vector contentDescription;
  private String contentDescriptionConclusion;
  private String contentDescriptionIntroduction;
  private String courseMedia;
  private Date dateCreation;
  private Date dateMaj;
  private String duration;
  private Date endValidityDate;
  private String evaluation;
  /**
   * -1 marks a training with no id. It stays -1 after the no-arg constructor, and duplicate sets
   * it back to -1.
   */
  private int idTraining = -1;
  private String inscriptionConditions;
  private Vector keywords;
  private Vector languages;
  private Level level;
  private ModeOfOrganization modeOfOrganization;
  private Vector objectives;
  private String objectivesConclusion;
  private String objectivesIntroduction;
  private String partnership;
  private String paymentFacilities;
  private String pedagogicalMethods;
  /**
   * pointsDealtWith is an ExtendedList, not a Vector, and duplicate does not copy it, so a
   * duplicate shares this list with its original.
   */
  private ExtendedList pointsDealtWith;
  private Vector prerequisites;
  private String price;
  private String priceComment;
  private Vector slots;
  private String title;
  private Vector locations;
  private Vector teachers;
  private Vector competences;
  private Vector trainingContacts;


  /**
   * Calls the no-arg constructor first so the default validity dates are set, then overrides the
   * id.
   */
  public Training(int idTraining) {
    this();
    this.idTraining = idTraining;
  }

  public Training() {
    // Reads the current time in milliseconds and converts it to the java.sql.Date that the field
    // holds.
    java.util.Date d = new java.util.Date();
    long millis = d.getTime();
    beginValidityDate = new Date(millis);

    GregorianCalendar cal = new GregorianCalendar();
    // roll on YEAR moves the year up by one and leaves month and day alone. For example, day 10 of
    // month 3 in year N becomes day 10 of month 3 in year N+1.
    cal.roll(java.util.Calendar.YEAR, true);
    endValidityDate = new java.sql.Date(cal.getTime().getTime());
  }

  public Date getBeginValidityDate() {
    return beginValidityDate;
  }


  public String getCertificatesOrDiplomas() {
    return certificatesOrDiplomas;
  }


  public String getCode() {
    return code;
  }

  public String getComment() {
    return comment;
  }

public String getCommentNotPublished() {
    return commentNotPublished;
  }

  public Vector getContentDescription() {
    return contentDescription;
  }


  public String getContentDescriptionConclusion() {
    return contentDescriptionConclusion;
  }


  public String getContentDescriptionIntroduction() {
    return contentDescriptionIntroduction;
  }

  public String getCourseMedia() {
    return courseMedia;
  }

  public Date getDateCreation() {
    return dateCreation;
  }

  public Date getDateMaj() {
    return dateMaj;
  }

  public String getDuration() {
    return duration;
  }

  public Date getEndValidityDate() {
    return endValidityDate;
  }

  public String getEvaluation() {
    return evaluation;
  }


  public int getIdTraining() {
    return idTraining;
  }


  public String getInscriptionConditions() {
    return inscriptionConditions;
  }

  public Vector getKeywords() {
    return keywords;
  }


  public Vector getLanguages() {
    return languages;
  }


  public Level getLevel() {
    return level;
  }


  public Vector getLocations() {
    return locations;
  }


  public ModeOfOrganization getModeOfOrganization() {
    return modeOfOrganization;
  }


  public Vector getObjectives() {
    return objectives;
  }


  public String getObjectivesConclusion() {
    return objectivesConclusion;
  }

  public String getObjectivesIntroduction() {
    return objectivesIntroduction;
  }


  public String getPartnership() {
    return partnership;
  }


  public String getPaymentFacilities() {
    return paymentFacilities;
  }


  public String getPedagogicalMethods() {
    return pedagogicalMethods;
  }


  public ExtendedList getPointsDealtWith() {
    return pointsDealtWith;
  }


  public Vector getPrerequisites() {
    return prerequisites;
  }

  /**
   * Stores the caller's Vector reference as given, so later changes the caller makes to that
   * Vector show up in this training; every Vector setter below works the same way.
   */
  public void setPrerequisites(Vector prerequisites) {
    this.prerequisites = prerequisites;
  }

  public String getPrice() {
    return price;
  }


  public String getPriceComment() {
    return priceComment;
  }


  public Vector getSlots() {
    return slots;
  }


  public Vector getTeachers() {
    return teachers;
  }



  public Vector getCompetences() {
    return competences;
  }


  public String getTitle() {
    return title;
  }


  public Vector getTrainingContacts() {
    return trainingContacts;
  }


  public void setBeginValidityDate(Date value) {
    beginValidityDate = value;
  }

  public void setCertificatesOrDiplomas(String value) {
    certificatesOrDiplomas = value;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public void setCommentNotPublished(String commentNotPublished) {
    this.commentNotPublished = commentNotPublished;
  }

  public void setContentDescription(Vector value) {
    this.contentDescription = value;
  }


  public void setContentDescriptionConclusion(String value) {
    contentDescriptionConclusion = value;
  }


  public void setContentDescriptionIntroduction(String value) {
    contentDescriptionIntroduction = value;
  }


  public void setCourseMedia(String value) {
    courseMedia = value;
  }


  public void setDateCreation(Date value) {
    dateCreation = value;
  }


  public void setDateMaj(Date value) {
    dateMaj = value;
  }


  public void setDuration(String duration) {
    this.duration = duration;
  }


  public void setEndValidityDate(Date value) {
    endValidityDate = value;
  }


  public void setEvaluation(String evaluation) {
    this.evaluation = evaluation;
  }


  public void setIdTraining(int value) {
    idTraining = value;
  }


  public void setInscriptionConditions(String value) {
    inscriptionConditions = value;
  }


  public void setKeywords(Vector keywords) {
    this.keywords = keywords;
  }


  public void setLanguages(Vector languages) {
    this.languages = languages;
  }


  public void setLevel(Level level) {
    this.level = level;
  }


  public void setLocations(Vector locations) {
    this.locations = locations;
  }


  public void setModeOfOrganization(ModeOfOrganization value) {
    modeOfOrganization = value;
  }


  public void setObjectives(Vector objectives) {
    this.objectives = objectives;
  }

  public void setObjectivesConclusion(String value) {
    objectivesConclusion = value;
  }


  public void setObjectivesIntroduction(String value) {
    objectivesIntroduction = value;
  }


  public void setPartnership(String partnership) {
    this.partnership = partnership;
  }


  public void setPaymentFacilities(String value) {
    paymentFacilities = value;
  }


  public void setPedagogicalMethods(String value) {
    pedagogicalMethods = value;
  }


  public void setPointsDealtWith(ExtendedList value) {
    pointsDealtWith = value;
  }


  public void setPrice(String price) {
    this.price = price;
  }


  public void setPriceComment(String value) {
    priceComment = value;
  }


  public void setSlots(Vector slots) {
    this.slots = slots;
  }


  public void setTeachers(Vector teachers) {
    this.teachers = teachers;
  }


  public void setCompetences(Vector competences) {
    this.competences = competences;
  }


  public void setTitle(String title) {
    this.title = title;
  }


  public void setTrainingContacts(Vector value) {
    trainingContacts = value;
  }


  /**
   * Prints the title and then the code in parentheses. A field that was never set prints as the
   * text null, so a training titled X with no code gives "X (null)".
   */
  public String toString() {
    return title + " (" + code + ")";
  }


  /**
   * Returns a copy whose id is -1. The copy is null only when cloning fails, and that case is
   * logged as severe.
   */
  public Training duplicate() {
    Training t = null;
    try {
      t = (Training) this.clone();
      // Only the id is reset; every other field, including the validity dates, carries over from
      // the original. Each Vector is copied so the copy's lists are its own.
      t.setIdTraining( -1);
      t.contentDescription = copyOf(contentDescription);
      t.keywords = copyOf(keywords);
      t.languages = copyOf(languages);
      t.objectives = copyOf(objectives);
      t.prerequisites = copyOf(prerequisites);
      t.slots = copyOf(slots);
      t.locations = copyOf(locations);
      t.teachers = copyOf(teachers);
      t.competences = copyOf(competences);
      t.trainingContacts = copyOf(trainingContacts);
    }
    catch (CloneNotSupportedException ex) {
      // Logged rather than rethrown, so the method returns the still-null t.
      TOMA.log(TOMA.SEVERE, "training not cloneable");
    }

    return t;
  }

  /**
   * Makes a new Vector that holds the same element objects, so the two lists can grow or shrink
   * apart but share their elements. A null list stays null.
   */
  private static Vector copyOf(Vector v) {
    return v == null ? null : new Vector(v);
  }



}
