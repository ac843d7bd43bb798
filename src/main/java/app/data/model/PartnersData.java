/*
 * Holds the partner logos as decoded Bitmaps, not URLs, so every stored logo stays in memory for
 * as long as this object is referenced. Each logo has its own setter, and most have a getter that
 * returns the same Bitmap object without copying.
 */
package app.data.model;

import android.graphics.Bitmap;

/**
 * The partner logos decoded at start (stored as "partners") for the partners page.
 */
public class PartnersData {
    /**
     * Every logo field stays null until its setter runs, so a getter returns null for any logo
     * that was not decoded.
     */
    private Bitmap banruralLogo;
    private Bitmap pepsiLogo;
    private Bitmap claroLogo;
    private Bitmap bremenLogo;
    private Bitmap cumpleLogo;
    private Bitmap zgasLogo;
    private Bitmap celcoLogo;
    private Bitmap demosLogo;
    private Bitmap nuestroDiarioLogo;
    private Bitmap galcasaLogo;
    private Bitmap tejadasLogo;
    private Bitmap havolineLogo;
    private Bitmap herbalifeLogo;
    private Bitmap todoEnSaludLogo;
    private Bitmap newEraLogo;
    private Bitmap umbroLogo;

    /**
     * The setters store the given Bitmap as is; a later recycle of that Bitmap elsewhere also
     * affects what the getter returns.
     */
    public void setBanruralLogo(Bitmap banruralLogo) { this.banruralLogo = banruralLogo; }

    public Bitmap getBanruralLogo() { return banruralLogo; }

    public void setPepsiLogo(Bitmap pepsiLogo) { this.pepsiLogo = pepsiLogo; }

    public Bitmap getPepsiLogo() { return pepsiLogo; }

    public void setClaroLogo(Bitmap claroLogo) { this.claroLogo = claroLogo; }

    public Bitmap getClaroLogo() { return claroLogo; }

    public void setBremenLogo(Bitmap bremenLogo) { this.bremenLogo = bremenLogo; }

    public Bitmap getBremenLogo() { return bremenLogo; }

    public void setCumpleLogo(Bitmap cumpleLogo) { this.cumpleLogo = cumpleLogo; }

    public void setZgasLogo(Bitmap zgasLogo) { this.zgasLogo = zgasLogo; }

    public Bitmap getZgasLogo() { return zgasLogo; }

    public void setCelcoLogo(Bitmap celcoLogo) { this.celcoLogo = celcoLogo; }

    public void setDemosLogo(Bitmap demosLogo) { this.demosLogo = demosLogo; }

    public void setNuestroDiarioLogo(Bitmap nuestroDiarioLogo) { this.nuestroDiarioLogo = nuestroDiarioLogo; }

    public void setGalcasaLogo(Bitmap galcasaLogo) { this.galcasaLogo = galcasaLogo; }

    public Bitmap getGalcasaLogo() { return galcasaLogo; }

    public void setTejadasLogo(Bitmap tejadasLogo) { this.tejadasLogo = tejadasLogo; }

    public Bitmap getTejadasLogo() { return tejadasLogo; }

    public void setHavolineLogo(Bitmap havolineLogo) { this.havolineLogo = havolineLogo; }

    public Bitmap getHavolineLogo() { return havolineLogo; }

    public void setHerbalifeLogo(Bitmap herbalifeLogo) { this.herbalifeLogo = herbalifeLogo; }

    public Bitmap getHerbalifeLogo() { return herbalifeLogo; }

    public void setTodoEnSaludLogo(Bitmap todoEnSaludLogo) { this.todoEnSaludLogo = todoEnSaludLogo; }

    public Bitmap getTodoEnSaludLogo() { return todoEnSaludLogo; }

    public void setNewEraLogo(Bitmap newEraLogo) { this.newEraLogo = newEraLogo; }

    public Bitmap getNewEraLogo() { return newEraLogo; }

    public void setUmbroLogo(Bitmap umbroLogo) { this.umbroLogo = umbroLogo; }

    public Bitmap getUmbroLogo() { return umbroLogo; }
}
