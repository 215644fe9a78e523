/*
 * Holds one disease record as parsed by DiseaseMainActivity and shown by
 * DiseaseRecyclerViewAdapter and DiseaseDetailActivity. It is Serializable so it can travel in an
 * Intent extra. Disease, syndrome and id are set at construction, while sub type, treatment,
 * medicine formula and symptoms stay null until their setters run.
 */
package tcm.cn;

import java.io.Serializable;

public class DiseaseItem implements Serializable {
   private String disease;
   private String syndrome;
   /**
    * Compared against the saved favourite ids in DiseaseDetailActivity.
    */
   private String id;
   private String disease_sub_type;
   private String treatment;
   private String medicine_formula;
   private String symptoms;

   public DiseaseItem(String disease, String syndrome, String id) {
      this.disease = disease;
      this.syndrome = syndrome;
      this.id = id;
   }

   public void setDisease_sub_type(String subType) {
      this.disease_sub_type = subType;
   }

   public void setTreatment(String treatment) {
      this.treatment = treatment;
   }

   public void setMedicine_formula(String medicine_formula) {
      this.medicine_formula = medicine_formula;
   }

   public void setSymptoms(String symptoms) {
      this.symptoms = symptoms;
   }

   public String getDisease() {
      return this.disease;
   }

   public String getSyndrome() {
      return this.syndrome;
   }

   public String getId() {
      return this.id;
   }

   public String getDisease_sub_type() {
      return this.disease_sub_type;
   }

   public String getTreatment() {
      return this.treatment;
   }

   public String getMedicine_formula() {
      return this.medicine_formula;
   }

   public String getSymptoms() {
      return this.symptoms;
   }
}
