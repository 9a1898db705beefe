/*
 * Turns log lines from the Syrecos server into readable, localized messages. The text after "INFO:
 * " is split into dot-separated names, taken before the first space, and arguments, taken after
 * it. getMessageType sorts a line into one of the int codes from its first one or two names.
 * decode and decodeMessage build the message text from TOMALabels lookups, turning Syrecos class
 * and field names into labels through decodeClassName, decodeFieldName and getIdsecName.
 * Identification messages also look up trainings, sessions and programmes through TrainingDB,
 * SessionDB and TrainingProgrammeDB, in the language from the TOMA parameters. The only shared
 * state is the labels field set in the constructor, so no call order is required.
 */
package ixredex.toma.external;

import ixredex.toma.TOMA;
import ixredex.toma.data.Language;
import ixredex.toma.data.Session;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.Training;
import ixredex.toma.data.TrainingProgramme;
import ixredex.toma.data.Unit;
import ixredex.toma.database.SessionDB;
import ixredex.toma.database.TrainingDB;
import ixredex.toma.database.TrainingProgrammeDB;

import java.util.StringTokenizer;

public class SyrecosMessageDecoder {

    /**
     * Source of every localized text fragment the decoder returns; each message is built by
     * joining the results of labels.get with parts of the original line.
     */
    private TOMALabels labels;

    public SyrecosMessageDecoder() {
        labels = new TOMALabels();
    }

    /**
     * Codes returned by getMessageType, one per recognised name pattern; UNKNOWN is the value for
     * every line that matches none of them.
     */
    public static final int LOADXML = 0;
    public static final int TEDTOSYRECOS = 1;
    public static final int ROLLBACK = 2;
    public static final int FINISHED = 3;
    public static final int CHECKUSER = 4;
    public static final int DROIT = 5;
    public static final int VALEUR = 6;
    public static final int IDSEC = 7;
    public static final int IDENTIFICATION = 8;
    public static final int NOM = 9;

    public static final int UNKNOWN = 10;



    /**
     * Classifies a raw log line using only its names, never its arguments, and ignores any name
     * after the second. For example, "x INFO: SaveData.CheckUser.Rights" gives CHECKUSER.
     */
    public int getMessageType(String line) {
        String message = "";
        // -1 marks "nothing matched yet" and is replaced by UNKNOWN before returning, so callers
        // never see -1.
        int type = -1;
        if (line != null && !line.equals("")) {
            // A line without "INFO: " keeps the empty message and is UNKNOWN.
            int debut = line.indexOf("INFO: ");
            if (debut != -1)
                message = line.substring(debut + 6);

            String[] noms = getNomsMessage(message);
            int nb_noms = noms.length;

            if (nb_noms > 0) {
                // LoadXML and TedToSyrecos match on the first name alone, whatever follows;
                // SaveData also needs a second name.
                if (noms[0].equals("LoadXML")) {
                    //loading xml
                    type = LOADXML;
                } else if (noms[0].equals("TedToSyrecos")) {
                    type = TEDTOSYRECOS;
                } else if (noms[0].equals("SaveData") && nb_noms > 1) {
                    if (noms[1].equals("Finished")) {
                        type = FINISHED;
                    } else if (noms[1].equals("Rollback")) {
                        type = ROLLBACK;
                    } else if (noms[1].equals("CheckUser")) {
                        type = CHECKUSER;
                    } else if (noms[1].equals("Droit")) {
                        type = DROIT;
                    } else if (noms[1].equals("Valeur")) {
                        type = VALEUR;
                    } else if (noms[1].equals("Idsec")) {
                        type = IDSEC;
                    } else if (noms[1].equals("IdentificationElement")) {
                        type = IDENTIFICATION;
                    } else if (noms[1].equals("NomElement")) {
                        type = NOM;
                    }
                }
            }
        }

        if(type == -1){
        	type =  UNKNOWN;
        }
        return type;
    }

    /**
     * Decodes a message line written by the Syrecos server.
     * @param line the line containing the "INFO: " message
     * @return the decoded message, or an empty string
     */
    public String decode(String line) {
        // A null or empty line returns the empty string without any parsing.
        String result = "";
        if (line != null && !line.equals("")) {
            // The prefix is handled the same way as in getMessageType, so a line without "INFO: "
            // decodes as the empty message.
            int debut = line.indexOf("INFO: ");
            if (debut != -1)
                result = line.substring(debut + 6);
            // Runs even when the prefix was absent; decodeMessage then gets "" and returns "".
            result = decodeMessage(result);
        }
        return result;
    }

    /**
     * Builds the message text from the names and arguments of a message that has already lost its
     * "INFO: " prefix. The message must not be null, because getNomsMessage copies it with new
     * String. For example, "SaveData.Droit.Lieu L12" gives the rights label, then the location
     * label, then " (L12)".
     */
    public String decodeMessage(String message) {
        String[] noms = getNomsMessage(message);
        // The space-split arguments serve the LoadXML, Droit and Valeur cases; the identification
        // cases read the argument text separately through getAllArgumentsMessage so that its
        // spaces are kept.
        String[] arguments = getArgumentsMessage(message);
        int nb_noms = noms.length;
        int nb_args = arguments.length;

        String result = "";

        // Any pattern not handled below returns "". This covers Finished and Rollback, which
        // getMessageType still recognises, a LoadXML with no second name, and Validation or Droit
        // with no argument.
        if (nb_noms > 0) {
            if (noms[0].equals("LoadXML")) {
                if (nb_noms > 1) {
                    if (noms[1].equals("Parser")) {
                        // Parser and API give the same server-problem label and take no arguments.
                        result = labels.get("ixredex.toma.external.syrecos.serverproblem");
                    } else if (noms[1].equals("API")) {
                        result = labels.get("ixredex.toma.external.syrecos.serverproblem");
                    } else if (noms[1].equals("Validation") && nb_args > 0) {
                        // Only the first space-separated argument is appended, so
                        // "LoadXML.Validation bad tag" adds just "bad".
                        result = labels.get("ixredex.toma.external.syrecos.xmlproblem") + arguments[0];
                    }
                }
            } else if (noms[0].equals("TedToSyrecos")) {
                if (nb_noms > 1 && noms[1].equals("Mapping")) {
                    result = labels.get("ixredex.toma.external.syrecos.serverproblem");
                }
            } else if (noms[0].equals("SaveData")) {
                if (nb_noms > 1) {
                    if (noms[1].equals("CheckUser")) {
                        // "SaveData.CheckUser" with no third name gives ""; any third name other
                        // than Rights gives the general user-problem label.
                        if (nb_noms > 2) {
                            if (noms[2].equals("Rights")) {
                                result = labels.get("ixredex.toma.external.syrecos.userrights");
                            } else {
                                result = labels.get("ixredex.toma.external.syrecos.userproblem");
                            }
                        }
                    } else if (noms[1].equals("Droit")) {
                        if (nb_noms > 2 && nb_args > 0) {
                            // decodeClassName returns the raw Syrecos name when it has no label
                            // for it, so the message still names the class.
                            String classe = decodeClassName(noms[2]);
                            String objet = arguments[0];
                            result = labels.get("ixredex.toma.external.syrecos.rights") + classe + " (" + objet + ")";
                        }
                    } else if (noms[1].equals("Valeur")) {
                        // noms[2] is read as the class and noms[3] as the field.
                        if (nb_noms > 3 && nb_args > 0) {
                            String champ = decodeFieldName(noms[2], noms[3]);
                            // A second argument gives the maximum: with {"0", "100"} it is "100".
                            if (nb_args > 1) {
                                String max = (String) getLastNotNullElement(arguments);
                                result = labels.get("ixredex.toma.external.syrecos.problemwithfield") + "\"" + champ + "\" : " + labels.get("ixredex.toma.external.syrecos.problemvaluewithmax") + " (" + labels.get("ixredex.toma.external.syrecos.max") + max + ")";
                            } else {
                                // With exactly one argument no maximum is shown, only the generic
                                // value-problem label.
                                result = labels.get("ixredex.toma.external.syrecos.problemwithfield") + "\"" + champ + "\" : " + labels.get("ixredex.toma.external.syrecos.problemvalue");
                            }
                        }
                    } else if (noms[1].equals("Idsec")) {
                        // Idsec needs a third name but no argument.
                        if (nb_noms > 2) {
                            // The raw name is kept because getIdsecName matches on Syrecos names,
                            // not on the translated label that decodeClassName returns.
                            String classe_init = noms[2];
                            String classe = decodeClassName(classe_init);
                            result = labels.get("ixredex.toma.external.syrecos.problemwithclass") + classe + " (" + labels.get("ixredex.toma.external.syrecos.problemwithfield") + getIdsecName(classe_init) + ")" + labels.get("ixredex.toma.external.syrecos.idsec");
                        }
                    } else if (noms[1].equals("IdentificationElement") && nb_noms > 2) {
                        // The whole argument text is passed, so
                        // "SaveData.IdentificationElement.Formation AB 12" looks up the code "AB
                        // 12" rather than just "AB".
                        result = decodeIdentification(noms[2], getAllArgumentsMessage(message));
                    } else if (noms[1].equals("NomElement") && nb_noms > 2) {
                        result = decodeNom(noms[2], getAllArgumentsMessage(message));
                    }
                }
            }
        }
        return result;
    }

    /**
     * Puts the class-specific "identify" label before the value in double quotes. A class not
     * listed here gives "", so the value alone is never returned.
     */
    public String decodeNom(String classe, String valeur) {
        String result = "";
        if (classe.equals("Formation")) {
            result = labels.get("ixredex.toma.external.syrecos.identifyTraining") + "\"" + valeur + "\"";
        } else if (classe.equals("Animateur")) {
            result = labels.get("ixredex.toma.external.syrecos.identifyTeacher") + "\"" + valeur + "\"";
        } else if (classe.equals("Lieu")) {
            result = labels.get("ixredex.toma.external.syrecos.identifyLocation") + "\"" + valeur + "\"";
        } else if (classe.equals("Cat1") || classe.equals("Cat2") || classe.equals("Cat3")) {
            result = labels.get("ixredex.toma.external.syrecos.identifyCatalogue") + "\"" + valeur + "\"";
        } else if (classe.equals("Sessmod") || classe.equals("Sesscycle")) {
            // result is still "" at this point, so += has the same effect as = here.
            result += labels.get("ixredex.toma.external.syrecos.identifySession") + "\"" + valeur + "\"";
        } else if (classe.equals("Persref")) {
            result = labels.get("ixredex.toma.external.syrecos.identifyPersref") + "\"" + valeur + "\"";
        }
        return result;
    }

    /**
     * Looks an object up by the given value and describes what it belongs to, using the language
     * from the TOMA parameters. The text starts with a space when something is found, and it is ""
     * when nothing is found or when the runtime class is not one of those tested.
     */
    public String decodeIdentification(String classe, String valeur) {
        String result = "";
        Language lng = TOMA.getInstance().getTomaParameters().getLanguage();
        if (classe.equals("Formation")) {
            String code = valeur;
            // Formation values are read as a training code; a description comes out only when the
            // training found is of the exact class Unit.
            Training t = TrainingDB.getInstance(lng, true, code);
            if (t != null) {
                String className = t.getClass().getName();
                // Compares the exact runtime class name, so an instance of a subclass of Unit
                // would not enter this branch.
                if (className.equals("ixredex.toma.data.Unit")) {
                    Unit u = (Unit) t;
                    int idp = u.getIdProgramme();
                    // A fresh TrainingProgramme holding only the unit's programme id is loaded
                    // through TrainingProgrammeDB before its text is put in the message.
                    TrainingProgramme tp = new TrainingProgramme(idp);
                    TrainingProgrammeDB tpdb = new TrainingProgrammeDB(tp);
                    tpdb.loadById(lng, false);
                    result = " " + labels.get("ixredex.toma.external.syrecos.identifyUnit2") + "\"" + tp.toString() + "\"";
                }
            }
        } else if (classe.equals("Sessmod") || classe.equals("Sesscycle")) {
            String name = valeur;
            // Session values are read as a session name; its training id is then used to fetch the
            // training the session belongs to.
            Session s = SessionDB.getInstance(lng, true, name);
            if (s != null) {
                int id = s.getIdTraining();
                String className = s.getClass().getName();
                // The runtime class of the session picks the label and how deep the description
                // goes; only UnitSession adds the programme as well as the training.
                if (className.equals("ixredex.toma.data.CourseSession")) {
                    Training t = TrainingDB.getInstance(lng, false, id);
                    result = " " + labels.get("ixredex.toma.external.syrecos.identifyCourseSession2") + "\"" + t.toString() + "\"";
                } else if (className.equals("ixredex.toma.data.UnitSession")) {
                    Training t = TrainingDB.getInstance(lng, true, id);
                    result = " " + labels.get("ixredex.toma.external.syrecos.identifyUnitSession2") + "\"" + t.toString() + "\" ";

                    // In this branch the fetched training is cast to Unit to reach its programme
                    // id.
                    Unit u = (Unit) t;
                    int idp = u.getIdProgramme();
                    TrainingProgramme tp = new TrainingProgramme(idp);
                    TrainingProgrammeDB tpdb = new TrainingProgrammeDB(tp);
                    tpdb.loadById(lng, false);
                    // Appended after the trailing space left on the unit-session part, so the two
                    // parts read as one sentence.
                    result += labels.get("ixredex.toma.external.syrecos.identifyUnitSession3") + "\"" + tp.toString() + "\"";
                } else if (className.equals("ixredex.toma.data.ProgrammeSession")) {
                    Training t = TrainingDB.getInstance(lng, false, id);
                    result = " " + labels.get("ixredex.toma.external.syrecos.identifySesscycle2") + "\"" + t.toString() + "\"";
                }
            }
        }
        return result;
    }

    /**
     * Maps a Syrecos class name to a localized noun. Names with no mapping, such as "Seance" or
     * "Sesscycle", come back unchanged. Cat1 to Cat3 share one label, and so do Domaine, Theme and
     * Matiere.
     */
    public String decodeClassName(String className) {
        String result = className;

        if (className.equals("Formation")) {
            result = labels.get("ixredex.toma.external.syrecos.training");
        } else if (className.equals("Lieu")) {
            result = labels.get("ixredex.toma.external.syrecos.location");
        } else if (className.equals("Cat1") || className.equals("Cat2") || className.equals("Cat3")) {
            result = labels.get("ixredex.toma.external.syrecos.catalogue");
        } else if (className.equals("Domaine") || className.equals("Theme") || className.equals("Matiere")) {
            result = labels.get("ixredex.toma.external.syrecos.domain");
        } else if (className.equals("Sessmod")) {
            result = labels.get("ixredex.toma.external.syrecos.courseOrUnitSession");
        } else if (className.equals("Animateur")) {
            result = labels.get("ixredex.toma.external.syrecos.teacher");
        } else if (className.equals("Persref")) {
            result = labels.get("ixredex.toma.external.syrecos.contact");
        } else if (className.equals("Organisme")) {
            result = labels.get("ixredex.toma.external.syrecos.organism");
        }
        return result;
    }

    /**
     * Two-level lookup, first by Syrecos class and then by field name. Any pair with no mapping,
     * and a null class, returns the raw field name. When the class matches a listed one, champ
     * must be non-null because equals is called on it. For example, ("Lieu", "adr2") gives the
     * same address_lines label as adr1.
     */
    public String decodeFieldName(String classe, String champ) {
        String val = champ;
        if (classe != null) {
            // The "organisme" field maps to the same organism label under Animateur, the catalogue
            // classes, Formation and Lieu.
            if (classe.equals("Animateur")) {
                if (champ.equals("nomanim")) {
                    val = labels.get("ixredex.toma.teacher.lastname");
                } else if (champ.equals("prenomanim")) {
                    //ixredex.toma.teacher.firstname
                    val = labels.get("ixredex.toma.teacher.firstname");
                } else if (champ.equals("organisme")) {
                    val = labels.get("ixredex.toma.organism");
                } else if (champ.equals("cvanim")) {
                    val = labels.get("ixredex.toma.teacher.cv");
                } else if (champ.equals("fonction")) {
                    val = labels.get("ixredex.toma.teacher.function");
                }
            } else if (classe.equals("Cat1") || classe.equals("Cat2") || classe.equals("Cat3")) {
                if (champ.equals("titrecat")) {
                    //ixredex.toma.catalogue.title
                    val = labels.get("ixredex.toma.catalogue.title");
                } else if (champ.equals("desccat")) {
                    //ixredex.toma.catalogue.description
                    val = labels.get("ixredex.toma.catalogue.description");
                } else if (champ.equals("organisme")) {
                    val = labels.get("ixredex.toma.organism");
                }
            } else if (classe.equals("Competence")) {
                if (champ.equals("desccomp")) {
                    //competences
                    val = labels.get("ixredex.toma.teacher.competences");
                }
            } else if (classe.equals("Formation")) {
                // Formation has the largest field set; a Formation field missing from this chain
                // stays raw in the message.
                if (champ.equals("codeforma")) {
                    val = labels.get("ixredex.toma.trainingview.code");
                } else if (champ.equals("organisme")) {
                    val = labels.get("ixredex.toma.organism");
                } else if (champ.equals("titreforma")) {
                    //ixredex.toma.trainingview.title
                    val = labels.get("ixredex.toma.trainingview.title");
                } else if (champ.equals("datedebpub")) {
                    //ixredex.toma.trainingview.beginValidityDate
                    val = labels.get("ixredex.toma.trainingview.beginValidityDate");
                } else if (champ.equals("datefinpub")) {
                    //ixredex.toma.trainingview.endValidityDate
                    val = labels.get("ixredex.toma.trainingview.endValidityDate");
                } else if (champ.equals("niveau")) {
                    //ixredex.toma.trainingview.level
                    val = labels.get("ixredex.toma.trainingview.level");
                } else if (champ.equals("codecate")) {
                    //ixredex.toma.trainingview.modeOfOrganization
                    val = labels.get("ixredex.toma.trainingview.modeOfOrganization");
                } else if (champ.equals("partenariat")) {
                    //ixredex.toma.trainingview.partnership
                    val = labels.get("ixredex.toma.trainingview.partnership");
                } else if (champ.equals("prereq")) {
                    //ixredex.toma.trainingview.prerequisites
                    val = labels.get("ixredex.toma.trainingview.prerequisites");
                } else if (champ.equals("pubcible")) {
                    //ixredex.toma.trainingview.audiences
                    val = labels.get("ixredex.toma.trainingview.audiences");
                } else if (champ.equals("controleconn")) {
                    //ixredex.toma.trainingview.evaluation
                    val = labels.get("ixredex.toma.trainingview.evaluation");
                } else if (champ.equals("certifdiplome")) {
                    //ixredex.toma.trainingview.certificatesOrDiplomas
                    val = labels.get("ixredex.toma.trainingview.certificatesOrDiplomas");
                } else if (champ.equals("dureeforma")) {
                    //ixredex.toma.trainingview.duration
                    val = labels.get("ixredex.toma.trainingview.duration");
                } else if (champ.equals("prixforma")) {
                    //ixredex.toma.trainingview.price
                    val = labels.get("ixredex.toma.trainingview.price");
                } else if (champ.equals("comprix")) {
                    //ixredex.toma.trainingview.priceComment
                    val = labels.get("ixredex.toma.trainingview.priceComment");
                } else if (champ.equals("modpay")) {
                    //ixredex.toma.trainingview.paymentFacilities
                    val = labels.get("ixredex.toma.trainingview.paymentFacilities");
                } else if (champ.equals("condinsc")) {
                    //ixredex.toma.trainingview.inscriptionConditions
                    val = labels.get("ixredex.toma.trainingview.inscriptionConditions");
                } else if (champ.equals("objectifs")) {
                    //ixredex.toma.trainingview.objectives
                    val = labels.get("ixredex.toma.trainingview.objectives");
                } else if (champ.equals("contenumodnonseq")) {
                    //ixredex.toma.trainingview.pointsDealtWith
                    val = labels.get("ixredex.toma.trainingview.pointsDealtWith");
                } else if (champ.equals("descforma")) {
                    //ixredex.toma.trainingview.content
                    val = labels.get("ixredex.toma.trainingview.content");
                } else if (champ.equals("moyensped")) {
                    //ixredex.toma.trainingview.pedagogicalMethods
                    val = labels.get("ixredex.toma.trainingview.pedagogicalMethods");
                } else if (champ.equals("support")) {
                    //ixredex.toma.trainingview.courseMedia
                    val = labels.get("ixredex.toma.trainingview.courseMedia");
                } else if (champ.equals("tosearch")) {
                    //ixredex.toma.trainingview.keywords
                    val = labels.get("ixredex.toma.trainingview.keywords");
                }
            } else if (classe.equals("Lieu")) {
                // adr1 and adr2 share one label, so the message does not say which address line
                // holds the value.
                if (champ.equals("codelieu")) {
                    //ixredex.toma.location.denomination
                    val = labels.get("ixredex.toma.location.denomination");
                } else if (champ.equals("denomlieu")) {
                    //ixredex.toma.location.completename
                    val = labels.get("ixredex.toma.location.completename");
                } else if (champ.equals("organisme")) {
                    val = labels.get("ixredex.toma.organism");
                } else if (champ.equals("region")) {
                    //ixredex.toma.location.area
                    val = labels.get("ixredex.toma.location.area");
                } else if (champ.equals("adr1")) {
                    //ixredex.toma.location.address_lines
                    val = labels.get("ixredex.toma.location.address_lines");
                } else if (champ.equals("adr2")) {
                    //ixredex.toma.location.address_lines
                    val = labels.get("ixredex.toma.location.address_lines");
                } else if (champ.equals("codepostal")) {
                    //ixredex.toma.location.postcode
                    val = labels.get("ixredex.toma.location.postcode");
                } else if (champ.equals("loca")) {
                    //ixredex.toma.location.city
                    val = labels.get("ixredex.toma.location.city");
                } else if (champ.equals("numtel")) {
                    //ixredex.toma.location.telephone
                    val = labels.get("ixredex.toma.location.telephone");
                } else if (champ.equals("numfax")) {
                    //ixredex.toma.location.fax
                    val = labels.get("ixredex.toma.location.fax");
                } else if (champ.equals("email")) {
                    //ixredex.toma.location.email
                    val = labels.get("ixredex.toma.location.email");
                } else if (champ.equals("facilites")) {
                    // ixredex.toma.location.access_facilities
                    val = labels.get("ixredex.toma.location.access_facilities");
                } else if (champ.equals("descaccess")) {
                    //ixredex.toma.location.access_description
                    val = labels.get("ixredex.toma.location.access_description");
                } else if (champ.equals("remaccess")) {
                    //ixredex.toma.location.acccess_comment
                    val = labels.get("ixredex.toma.location.acccess_comment");
                }
            } else if (classe.equals("Organisme")) {
                if (champ.equals("denomination")) {
                    //ixredex.toma.organism.denomination
                    val = labels.get("ixredex.toma.organism.denomination");
                }
            } else if (classe.equals("Persref")) {
                // login is shown as the last-name and first-name labels joined by ", ", and adr1
                // and adr2 share the addresslines label as they do under Lieu.
                if (champ.equals("login")) {
                    //ixredex.toma.contact.lastname + ", " + ixredex.toma.contact.firstname
                    val = labels.get("ixredex.toma.contact.lastname") + ", " + labels.get("ixredex.toma.contact.firstname");
                } else if (champ.equals("codeciv")) {
                    //ixredex.toma.contact.title
                    val = labels.get("ixredex.toma.contact.title");
                } else if (champ.equals("nom")) {
                    //ixredex.toma.contact.lastname
                    val = labels.get("ixredex.toma.contact.lastname");
                } else if (champ.equals("prenom")) {
                    //ixredex.toma.contact.firstname
                    val = labels.get("ixredex.toma.contact.firstname");
                } else if (champ.equals("adr1")) {
                    //ixredex.toma.contact.addresslines
                    val = labels.get("ixredex.toma.contact.addresslines");
                } else if (champ.equals("adr2")) {
                    //ixredex.toma.contact.addresslines
                    val = labels.get("ixredex.toma.contact.addresslines");
                } else if (champ.equals("codepays")) {
                    //ixredex.toma.contact.country
                    val = labels.get("ixredex.toma.contact.country");
                } else if (champ.equals("codepostal")) {
                    // ixredex.toma.contact.postcode
                    val = labels.get("ixredex.toma.contact.postcode");
                } else if (champ.equals("loca")) {
                    //ixredex.toma.contact.city
                    val = labels.get("ixredex.toma.contact.city");
                } else if (champ.equals("numtel")) {
                    //ixredex.toma.contact.tel
                    val = labels.get("ixredex.toma.contact.tel");
                } else if (champ.equals("numfax")) {
                    //ixredex.toma.contact.fax
                    val = labels.get("ixredex.toma.contact.fax");
                } else if (champ.equals("email")) {
                    //ixredex.toma.contact.email
                    val = labels.get("ixredex.toma.contact.email");
                }
            } else if (classe.equals("Seance")) {
                // Seance fields are looked up even though decodeClassName leaves the class name
                // "Seance" untranslated.
                if (champ.equals("dateseance")) {
                    val = labels.get("ixredex.toma.sessionview.seance.date");
                } else if (champ.equals("hordeb")) {
                    val = labels.get("ixredex.toma.sessionview.seance.beginTime");
                } else if (champ.equals("horfin")) {
                    val = labels.get("ixredex.toma.sessionview.seance.endTime");
                }
            } else if (classe.equals("Sesscycle")) {
            // Sesscycle fields keep their raw name
            } else if (classe.equals("Sessmod")) {
                // Only Sessmod session fields are translated; the Sesscycle branch above is left
                // empty on purpose, so its fields pass through raw.
                if (champ.equals("codesessmod")) {
                    //ixredex.toma.sessionview.name
                    val = labels.get("ixredex.toma.sessionview.name");
                } else if (champ.equals("langue")) {
                    // ixredex.toma.sessionview.language
                    val = labels.get("ixredex.toma.sessionview.language");
                } else if (champ.equals("datedebpub")) {
                    //ixredex.toma.sessionview.beginValidityDate
                    val = labels.get("ixredex.toma.sessionview.beginValidityDate");
                } else if (champ.equals("datefinpub")) {
                    //ixredex.toma.sessionview.endValidityDate
                    val = labels.get("ixredex.toma.sessionview.endValidityDate");
                } else if (champ.equals("caltxt")) {
                    //ixredex.toma.sessionview.textualCalendar
                    val = labels.get("ixredex.toma.sessionview.textualCalendar");
                } else if (champ.equals("prixsessmod")) {
                    //ixredex.toma.sessionview.price
                    val = labels.get("ixredex.toma.sessionview.price");
                } else if (champ.equals("comprixsessmod")) {
                    //ixredex.toma.sessionview.priceComment
                    val = labels.get("ixredex.toma.sessionview.priceComment");
                }
            }
        }

        return val;
    }

    /**
     * Names the field or fields whose values identify an object of the class, for the Idsec
     * message. Animateur and Persref list several labels joined with ", ". Unmatched names,
     * including "Sessmod", come back unchanged because only "SessionModule" is tested here.
     */
    public String getIdsecName(String className) {
        String result = className;

        if (className.equals("Formation")) {
            result = labels.get("ixredex.toma.trainingview.code");
        } else if (className.equals("Lieu")) {
            result = labels.get("ixredex.toma.location.denomination");
        } else if (className.equals("Cat1") || className.equals("Cat2") || className.equals("Cat3")) {
            result = labels.get("ixredex.toma.catalogue.title");
        } else if (className.equals("Domaine") || className.equals("Theme") || className.equals("Matiere")) {
            result = labels.get("ixredex.toma.trainingview.domain.title");
        } else if (className.equals("SessionModule")) {
            result = labels.get("ixredex.toma.sessionview.sessionname");
        } else if (className.equals("Animateur")) {
            result = labels.get("ixredex.toma.teacher.lastname") + ", " + labels.get("ixredex.toma.teacher.firstname") + ", " + labels.get("ixredex.toma.teacher.function") + ", " + labels.get("ixredex.toma.organism");
        } else if (className.equals("Persref")) {
            result = labels.get("ixredex.toma.contact.lastname") + ", " + labels.get("ixredex.toma.contact.firstname") + ", " + labels.get("ixredex.toma.contact.telephone") + ", " + labels.get("ixredex.toma.contact.email");
        } else if (className.equals("Organisme")) {
            result = labels.get("ixredex.toma.organism.denomination");
        }
        return result;

    }

    public String[] getNomsMessage(String message) {
        String[] noms = null;
        // When the message has no space, the whole message is the name part.
        String msg = new String(message);
        int index = message.indexOf(" ");
        if (index != -1) {
            msg = message.substring(0, index);
        }
        // StringTokenizer skips empty tokens, so consecutive dots collapse: "SaveData..Idsec"
        // gives {"SaveData", "Idsec"}.
        StringTokenizer tokenizer = new StringTokenizer(msg, ".");
        // "SaveData.Idsec.Lieu" gives {"SaveData", "Idsec", "Lieu"}, length 3. An empty name part
        // gives length 0.
        noms = new String[tokenizer.countTokens()];

        // The array was sized from countTokens before this loop, so the loop fills exactly every
        // slot.
        int i = 0;
        while (tokenizer.hasMoreElements()) {
            String elt = (String) tokenizer.nextElement();
            noms[i] = elt;
            i++;
        }
        return noms;

    }

    /**
     * Returns the space-separated arguments that follow the first space.
     */
    public String[] getArgumentsMessage(String message) {
        // Uses the same first-space split as getNomsMessage, so names and arguments never overlap.
        String[] args = null;
        String msg = "";
        int index = message.indexOf(" ");
        if (index != -1) {
            // Without a space there is no argument part, and no argument.
            msg = message.substring(index + 1);
        }
        // Runs of spaces collapse, so "A  1   2" gives {"1", "2"}, and a trailing space adds no
        // empty argument.
        StringTokenizer tokenizer = new StringTokenizer(msg, " ");
        // "SaveData.Valeur.Formation.prixforma 0 100" gives {"0", "100"}, length 2, and a single
        // argument gives length 1.
        args = new String[tokenizer.countTokens()];

        int i = 0;
        while (tokenizer.hasMoreElements()) {
            String elt = (String) tokenizer.nextElement();
            args[i] = elt;
            i++;
        }
        return args;
    }

    /**
     * Returns everything after the first space with inner spaces kept, or an empty string if the
     * message has no space.
     */
    public String getAllArgumentsMessage(String message) {
        // Unlike getArgumentsMessage, the text is not split or trimmed: "A  b" gives " b", with
        // the extra leading space kept.
        String msg = "";
        int index = message.indexOf(" ");
        if (index != -1) {
            msg = message.substring(index + 1);
        }
        return msg;
    }

    /**
     * Used on the arrays from getArgumentsMessage to find the last argument.
     */
    private Object getLastNotNullElement(Object data[]) {
        // An empty array skips the loop and returns null; otherwise the scan goes from the end and
        // stops at the first non-null slot.
        int length = data.length;
        Object o = null;
        // The condition o == null ends the loop as soon as an element is found. Arrays built by
        // the tokenizer loops have no null slots, so the result is the last argument: "100" for
        // {"0", "100"}.
        for (int i = length - 1; i >= 0 && o == null; i--) {
            o = data[i];
        }
        return o;
    }
}
