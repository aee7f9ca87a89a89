package me;

import com.google.gson.annotations.SerializedName;

/**
 * An ingredient as the ingredient service sends it. The one-letter getters follow the field names
 * in alphabetical order (cosmedical = a() ... twentyDetail = n()), the form
 * kr.co.dralero.valrazo.data.ingredient.model.Ingredient reads them in.
 */
public class IngredientEntity2 {

    @SerializedName("cosmedical")
    private String cosmedical;

    @SerializedName("english")
    private String english;

    @SerializedName("ewg")
    private String ewg;

    @SerializedName("ewg_data_availability")
    private String ewgDataAvailability;

    @SerializedName("ewg_data_availability_text")
    private String ewgDataAvailabilityText;

    @SerializedName("forbidden_text")
    private String forbidden;

    @SerializedName("id")
    private int id;

    @SerializedName("korean")
    private String korean;

    @SerializedName("limitation")
    private String limitation;

    @SerializedName("purpose")
    private String purpose;

    @SerializedName("skin_remark_b")
    private String skinRemarkB;

    @SerializedName("skin_remark_g")
    private String skinRemarkG;

    @SerializedName("skin_type")
    private String skinType;

    @SerializedName("twenty_detail")
    private String twentyDetail;

    public String a() { return cosmedical; }

    public String b() { return english == null ? "" : english; }

    public String c() { return ewg; }

    public String d() { return ewgDataAvailability; }

    public String e() { return ewgDataAvailabilityText; }

    public String f() { return forbidden; }

    public int g() { return id; }

    public String h() { return korean == null ? "" : korean; }

    public String i() { return limitation; }

    public String j() { return purpose; }

    public String k() { return skinRemarkB; }

    public String l() { return skinRemarkG; }

    public String m() { return skinType; }

    public String n() { return twentyDetail; }
}
