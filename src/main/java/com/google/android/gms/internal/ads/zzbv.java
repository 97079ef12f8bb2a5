/*
 * Applies one fixed sequence of bitwise logic to a shared zzbn state object and leaves the results
 * in that object's fields. zzbv keeps the reference it gets at construction, and each zza call
 * reads many zzbn fields, combines them with AND, OR, XOR and complement, and writes the results
 * back into the same object. There are no branches, loops or arithmetic, so each bit of every
 * result depends only on the same bit position of the inputs, and the outcome is fully determined
 * by the field values at entry. Some fields serve as scratch registers that are overwritten many
 * times within one call, while others take a new term XORed into their old value, so the statement
 * order alone defines the result.
 */
package com.google.android.gms.internal.ads;

/**
 * Implements zzbp so the step can be invoked through that interface. It holds no data of its own
 * apart from the state reference; every value it reads or produces lives in the zzbn instance.
 */
final class zzbv implements zzbp {
    /**
     * Final reference to the state object mutated by zza. The object itself is not copied, so any
     * other code holding the same zzbn instance sees every field update made here as soon as zza
     * writes it.
     */
    private final zzbn zzpr;

    /**
     * Stores the reference without checking it. A null argument is accepted here and only fails
     * later, with a NullPointerException on the first field access inside zza.
     */
    zzbv(zzbn state) {
        this.zzpr = state;
    }

    // Bitwise mixing step over the shared state fields; the byte arrays are not used here.
    @Override
    public final void zza(byte[] bytes, byte[] otherBytes) {
        // In Java, x ^ -1 flips every bit, so a & (b ^ -1) keeps the bits of a where b is zero.
        // For example, a = 1100 and b = 1010 give 1100 & 0101 = 0100. The same idiom recurs
        // throughout the method, and it works the same for int and long fields.
        this.zzpr.zzmr = this.zzpr.zzjg & (this.zzpr.zzjw ^ -1);
        // zznw's value from before the call is read here, so the state must already hold
        // meaningful values on entry. zzmr is used only as a temporary: its term is folded into
        // zznw at once and then overwritten by the next statement.
        this.zzpr.zznw = this.zzpr.zzmr ^ this.zzpr.zznw;
        this.zzpr.zzmr = this.zzpr.zzke | this.zzpr.zzjw;
        this.zzpr.zzmr = this.zzpr.zzmc ^ this.zzpr.zzmr;
        // zzln holds zzjw XOR zzjg; the next two statements both derive values from it, and it is
        // read again much further down, where it is ORed with zzjo. That is why it is not
        // overwritten in between.
        this.zzpr.zzln = this.zzpr.zzjw ^ this.zzpr.zzjg;
        this.zzpr.zzno = this.zzpr.zzln ^ this.zzpr.zzke;
        // zzlc keeps the bits of zzjw XOR zzjg that are clear in zzke. It is held untouched until
        // two later steps OR zzjo into copies of it.
        this.zzpr.zzlc = this.zzpr.zzln & (this.zzpr.zzke ^ -1);
        this.zzpr.zznm = this.zzpr.zzjw & this.zzpr.zzjg;
        this.zzpr.zznn = this.zzpr.zznm & (this.zzpr.zzke ^ -1);
        // Uses the identity a ^ (a & ~b) = a & b, so zznn ends up as zznm & zzke. With zznm = 1100
        // and zzke = 1010: zznm & ~zzke = 0100, and 1100 ^ 0100 = 1000, which is 1100 & 1010.
        this.zzpr.zznn = this.zzpr.zznm ^ this.zzpr.zznn;
        this.zzpr.zzog = this.zzpr.zzke | this.zzpr.zznm;
        this.zzpr.zzog = this.zzpr.zzmc ^ this.zzpr.zzog;
        // Recomputes the same zzke | zznm that zzog held before it was XORed with zzmc, so zzml
        // keeps an untransformed copy for its own later use.
        this.zzpr.zzml = this.zzpr.zzke | this.zzpr.zznm;
        // Because zznm is zzjw & zzjg, zzjg & ~zznm reduces to zzjg & ~zzjw. With zzjg = 1100 and
        // zzjw = 1010: zznm = 1000, and 1100 & 0111 = 0100, the same as 1100 & 0101.
        this.zzpr.zzmd = this.zzpr.zzjg & (this.zzpr.zznm ^ -1);
        this.zzpr.zzks = this.zzpr.zzke | this.zzpr.zzmd;
        this.zzpr.zzks = this.zzpr.zzmc ^ this.zzpr.zzks;
        // zznm & ~zzke is computed here and again two statements later, once into zzol and once
        // into zznc, because each copy is then XORed with a different field (zzjw and zzjg) and
        // both results are kept.
        this.zzpr.zzol = this.zzpr.zznm & (this.zzpr.zzke ^ -1);
        this.zzpr.zzol = this.zzpr.zzjw ^ this.zzpr.zzol;
        this.zzpr.zznc = this.zzpr.zznm & (this.zzpr.zzke ^ -1);
        this.zzpr.zznc = this.zzpr.zzjg ^ this.zzpr.zznc;
        // zzlh is read before any write in this call, so its incoming value carries over from the
        // state. zzkx similarly reads its old value two statements later.
        this.zzpr.zzlh = this.zzpr.zzlh & (this.zzpr.zzjl ^ -1);
        this.zzpr.zzlh = this.zzpr.zzly ^ this.zzpr.zzlh;
        this.zzpr.zzkx = this.zzpr.zzjl | this.zzpr.zzkx;
        this.zzpr.zzkx = this.zzpr.zzlz ^ this.zzpr.zzkx;
        this.zzpr.zzkx = this.zzpr.zzkb & (this.zzpr.zzkx ^ -1);
        this.zzpr.zzkx = this.zzpr.zzlh ^ this.zzpr.zzkx;
        // The first term folded into zzik; the updated zzik then serves as a mask for many later
        // steps and is folded again near the end of the method, so steps placed after this line
        // see the new value.
        this.zzpr.zzik = this.zzpr.zzkx ^ this.zzpr.zzik;
        // zzkx can be reused as scratch here because its previous value has already been folded
        // into zzik by the preceding statement.
        this.zzpr.zzkx = this.zzpr.zzjd & this.zzpr.zzjl;
        this.zzpr.zzkx = this.zzpr.zzif ^ this.zzpr.zzkx;
        // Starts a chain in which each updated field feeds the next fold: the term from zzkx goes
        // into zzng, that into zzky, then zzlk, then zzjc. A single change in zzkx therefore
        // reaches all four fields.
        this.zzpr.zzng = this.zzpr.zzkx ^ this.zzpr.zzng;
        this.zzpr.zzky = this.zzpr.zzng ^ this.zzpr.zzky;
        this.zzpr.zzlk = this.zzpr.zzky ^ this.zzpr.zzlk;
        this.zzpr.zzjc = this.zzpr.zzlk ^ this.zzpr.zzjc;
        // From here on, expressions use the zzjc value produced by the fold chain just above, not
        // the one at entry, so moving these lines above that chain would change every result
        // derived from them.
        this.zzpr.zzlk = this.zzpr.zziu & (this.zzpr.zzjc ^ -1);
        // zzky and zzng receive the same OR of zzjc and zziu; zzky keeps it as is, while zzng is
        // transformed by the following steps.
        this.zzpr.zzky = this.zzpr.zzjc | this.zzpr.zziu;
        this.zzpr.zzng = this.zzpr.zzjc | this.zzpr.zziu;
        // Uses (a | b) ^ b = a & ~b, so zzng becomes zzjc & ~zziu. With zzjc = 1100 and zziu =
        // 1010: the OR is 1110, and 1110 ^ 1010 = 0100.
        this.zzpr.zzng = this.zzpr.zziu ^ this.zzpr.zzng;
        this.zzpr.zzng = this.zzpr.zzjk & (this.zzpr.zzng ^ -1);
        this.zzpr.zzng = this.zzpr.zzng & (this.zzpr.zzim ^ -1);
        this.zzpr.zzmf = this.zzpr.zzjc | this.zzpr.zzmf;
        // zzmq, like zzmf just above, starts from its own incoming value, so the chain that
        // updates zznf and then zzki depends on state left from before the call.
        this.zzpr.zzmq = this.zzpr.zzmq & (this.zzpr.zzjl ^ -1);
        this.zzpr.zzmq = this.zzpr.zzoc ^ this.zzpr.zzmq;
        this.zzpr.zznf = this.zzpr.zzmq ^ this.zzpr.zznf;
        this.zzpr.zzki = this.zzpr.zznf ^ this.zzpr.zzki;
        // zznf is overwritten only after its previous value has been folded into zzki, and the new
        // value zzki & zzjs is read by several following steps.
        this.zzpr.zznf = this.zzpr.zzki & this.zzpr.zzjs;
        this.zzpr.zznu = this.zzpr.zznf ^ this.zzpr.zznu;
        this.zzpr.zznu = this.zzpr.zznu | this.zzpr.zzig;
        this.zzpr.zznu = this.zzpr.zzki ^ this.zzpr.zznu;
        this.zzpr.zzmq = this.zzpr.zzjk & this.zzpr.zznf;
        // zznf ^ (zzjk & zznf) equals zznf & ~zzjk, by the same identity as a ^ (a & b) = a & ~b.
        // With zznf = 1100 and zzjk = 1010: 1000 XOR 1100 = 0100.
        this.zzpr.zzmq = this.zzpr.zznf ^ this.zzpr.zzmq;
        this.zzpr.zzmb = this.zzpr.zzmq ^ this.zzpr.zzmb;
        this.zzpr.zzmb = this.zzpr.zzjc | this.zzpr.zzmb;
        // zznf is zzki & zzjs at this point, so zzjs & ~zznf reduces to zzjs & ~zzki. For zzjs =
        // 1100 and zzki = 1010 that gives 0100.
        this.zzpr.zzmq = this.zzpr.zzjs & (this.zzpr.zznf ^ -1);
        // zzoc and zzkx take the same value zzjk & ~zzmq; zzkx is masked further by zzig right
        // away, while zzoc is kept until it is XORed with zzkr further down.
        this.zzpr.zzoc = this.zzpr.zzjk & (this.zzpr.zzmq ^ -1);
        this.zzpr.zzkx = this.zzpr.zzjk & (this.zzpr.zzmq ^ -1);
        this.zzpr.zzkx = this.zzpr.zzig & (this.zzpr.zzkx ^ -1);
        this.zzpr.zzlh = this.zzpr.zzmq ^ this.zzpr.zzjk;
        this.zzpr.zzlz = this.zzpr.zzjs & (this.zzpr.zzki ^ -1);
        this.zzpr.zzlz = this.zzpr.zzjk & this.zzpr.zzlz;
        this.zzpr.zzly = this.zzpr.zzig & (this.zzpr.zzlz ^ -1);
        // zzms is reused twice: first as zzki XOR its old value to build zzkz, then overwritten
        // with zzjk & zzki, which feeds zzkh on the following line.
        this.zzpr.zzms = this.zzpr.zzki ^ this.zzpr.zzms;
        this.zzpr.zzkz = this.zzpr.zzms | this.zzpr.zzig;
        this.zzpr.zzkz = this.zzpr.zzjc | this.zzpr.zzkz;
        this.zzpr.zzkz = this.zzpr.zzms ^ this.zzpr.zzkz;
        this.zzpr.zzkz = this.zzpr.zzka | this.zzpr.zzkz;
        this.zzpr.zzms = this.zzpr.zzjk & this.zzpr.zzki;
        this.zzpr.zzkh = this.zzpr.zzms & (this.zzpr.zzig ^ -1);
        this.zzpr.zzmx = this.zzpr.zzki & (this.zzpr.zzjs ^ -1);
        this.zzpr.zzob = this.zzpr.zzmx ^ this.zzpr.zzob;
        this.zzpr.zzmx = this.zzpr.zzig & this.zzpr.zzob;
        this.zzpr.zzmx = this.zzpr.zzjc | this.zzpr.zzmx;
        // zznl holds zzki | zzjs and is kept, because two separate later steps (one building zzly,
        // one building zzmx) each XOR it with a different term.
        this.zzpr.zznl = this.zzpr.zzki | this.zzpr.zzjs;
        this.zzpr.zzkr = this.zzpr.zznl ^ this.zzpr.zzkr;
        this.zzpr.zzkx = this.zzpr.zzkr ^ this.zzpr.zzkx;
        this.zzpr.zzmb = this.zzpr.zzkx ^ this.zzpr.zzmb;
        this.zzpr.zzly = this.zzpr.zznl ^ this.zzpr.zzly;
        this.zzpr.zzly = this.zzpr.zzly & (this.zzpr.zzjc ^ -1);
        this.zzpr.zzkx = this.zzpr.zzig & (this.zzpr.zzki ^ -1);
        // zzkr is rewritten to zzki XOR zzjs only after its earlier value was folded into zzkx,
        // and this new value is reused by the zzlg, zznq, zzoc and zzmx chains that follow.
        this.zzpr.zzkr = this.zzpr.zzki ^ this.zzpr.zzjs;
        this.zzpr.zzlg = this.zzpr.zzjk & this.zzpr.zzkr;
        this.zzpr.zzlg = this.zzpr.zzmq ^ this.zzpr.zzlg;
        this.zzpr.zzlg = this.zzpr.zzig & (this.zzpr.zzlg ^ -1);
        this.zzpr.zzlg = this.zzpr.zzms ^ this.zzpr.zzlg;
        this.zzpr.zzlg = this.zzpr.zzlg & (this.zzpr.zzjc ^ -1);
        this.zzpr.zzlg = this.zzpr.zzkh ^ this.zzpr.zzlg;
        this.zzpr.zzlg = this.zzpr.zzka | this.zzpr.zzlg;
        this.zzpr.zzlg = this.zzpr.zzmb ^ this.zzpr.zzlg;
        // zzme takes the fold of the long zzlg chain; its new value is later used as a mask for
        // several derived terms built from zzjd, zzni and zzif.
        this.zzpr.zzme = this.zzpr.zzlg ^ this.zzpr.zzme;
        this.zzpr.zznq = this.zzpr.zzkr ^ this.zzpr.zznq;
        this.zzpr.zznq = this.zzpr.zznq ^ this.zzpr.zzig;
        this.zzpr.zzoc = this.zzpr.zzkr ^ this.zzpr.zzoc;
        this.zzpr.zzoc = this.zzpr.zzoc & (this.zzpr.zzig ^ -1);
        this.zzpr.zzoc = this.zzpr.zzlh ^ this.zzpr.zzoc;
        this.zzpr.zzmf = this.zzpr.zzoc ^ this.zzpr.zzmf;
        this.zzpr.zzoc = this.zzpr.zzig & this.zzpr.zzkr;
        this.zzpr.zzoc = this.zzpr.zzlh ^ this.zzpr.zzoc;
        this.zzpr.zzly = this.zzpr.zzoc ^ this.zzpr.zzly;
        this.zzpr.zzoc = this.zzpr.zzjk & this.zzpr.zzkr;
        this.zzpr.zzoc = this.zzpr.zznf ^ this.zzpr.zzoc;
        this.zzpr.zzoc = this.zzpr.zzoc | this.zzpr.zzig;
        this.zzpr.zzoc = this.zzpr.zzob ^ this.zzpr.zzoc;
        this.zzpr.zzmx = this.zzpr.zzoc ^ this.zzpr.zzmx;
        this.zzpr.zzmx = this.zzpr.zzmx & (this.zzpr.zzka ^ -1);
        this.zzpr.zzmx = this.zzpr.zzmf ^ this.zzpr.zzmx;
        // zzid receives its fold here; after this point it acts as a mask in many steps that
        // combine it with zzkn, zzjj and zzkf, so those steps must stay below this line.
        this.zzpr.zzid = this.zzpr.zzmx ^ this.zzpr.zzid;
        this.zzpr.zzmx = this.zzpr.zzjk & (this.zzpr.zzkr ^ -1);
        this.zzpr.zzmx = this.zzpr.zznl ^ this.zzpr.zzmx;
        this.zzpr.zzmx = this.zzpr.zzmx | this.zzpr.zzig;
        this.zzpr.zzmx = this.zzpr.zzlz ^ this.zzpr.zzmx;
        this.zzpr.zzmx = this.zzpr.zzmx & (this.zzpr.zzjc ^ -1);
        this.zzpr.zzmx = this.zzpr.zznq ^ this.zzpr.zzmx;
        this.zzpr.zzkz = this.zzpr.zzmx ^ this.zzpr.zzkz;
        // zzir is written here and not read anywhere later in the method, so its new value reaches
        // only the state object itself.
        this.zzpr.zzir = this.zzpr.zzkz ^ this.zzpr.zzir;
        this.zzpr.zznr = this.zzpr.zzkr ^ this.zzpr.zznr;
        this.zzpr.zzkx = this.zzpr.zznr ^ this.zzpr.zzkx;
        this.zzpr.zzkx = this.zzpr.zzjc | this.zzpr.zzkx;
        this.zzpr.zzkx = this.zzpr.zznu ^ this.zzpr.zzkx;
        this.zzpr.zzkx = this.zzpr.zzkx | this.zzpr.zzka;
        this.zzpr.zzkx = this.zzpr.zzly ^ this.zzpr.zzkx;
        this.zzpr.zzjn = this.zzpr.zzkx ^ this.zzpr.zzjn;
        // zzkx is not reassigned again until the XOR that folds the zzkk term into it far below,
        // so this OR of zzij and zzjn is carried that far.
        this.zzpr.zzkx = this.zzpr.zzij | this.zzpr.zzjn;
        this.zzpr.zzkk = this.zzpr.zznd | this.zzpr.zzkk;
        this.zzpr.zzkk = this.zzpr.zziv ^ this.zzpr.zzkk;
        // zzjz receives the fold of the zzkk term; this new zzjz is then used as a mask by the
        // zzkv, zznx, zzne, zzls, zzmg, zzmk and zzmo updates, and only much later is it combined
        // with zzld and reused as scratch.
        this.zzpr.zzjz = this.zzpr.zzkk ^ this.zzpr.zzjz;
        this.zzpr.zzkv = this.zzpr.zzkv & this.zzpr.zzjz;
        this.zzpr.zzkv = this.zzpr.zzmw ^ this.zzpr.zzkv;
        // zznx, zzne and zzls each read their own incoming value before any write in this call, so
        // they carry prior state into the new zzjz-based terms.
        this.zzpr.zznx = this.zzpr.zzjz & (this.zzpr.zznx ^ -1);
        this.zzpr.zznx = this.zzpr.zzmv ^ this.zzpr.zznx;
        this.zzpr.zznx = this.zzpr.zznx & (this.zzpr.zzll ^ -1);
        this.zzpr.zzne = this.zzpr.zzjz & (this.zzpr.zzne ^ -1);
        this.zzpr.zzne = this.zzpr.zzoa ^ this.zzpr.zzne;
        this.zzpr.zzls = this.zzpr.zzjz & (this.zzpr.zzls ^ -1);
        this.zzpr.zzls = this.zzpr.zzmn ^ this.zzpr.zzls;
        this.zzpr.zzls = this.zzpr.zzll | this.zzpr.zzls;
        this.zzpr.zzls = this.zzpr.zzkv ^ this.zzpr.zzls;
        // zzjo receives its first fold here; most of the following block combines the new zzjo
        // with zzmc, zznt, zzml, zzog, zzmr, zzof, zznn and zziy, so those steps depend on this
        // update happening first.
        this.zzpr.zzjo = this.zzpr.zzls ^ this.zzpr.zzjo;
        this.zzpr.zzls = this.zzpr.zzjo | this.zzpr.zzmc;
        this.zzpr.zzls = this.zzpr.zzoe ^ this.zzpr.zzls;
        this.zzpr.zzls = this.zzpr.zzik & (this.zzpr.zzls ^ -1);
        // zzno was set from zzln and zzke near the start of the method and now also absorbs zzjo;
        // it is held until it is XORed into zznn below.
        this.zzpr.zzno = this.zzpr.zzno ^ this.zzpr.zzjo;
        this.zzpr.zzoe = this.zzpr.zzjo & (this.zzpr.zznt ^ -1);
        this.zzpr.zzoe = this.zzpr.zznn ^ this.zzpr.zzoe;
        this.zzpr.zzkv = this.zzpr.zzoe & this.zzpr.zzik;
        this.zzpr.zzkv = this.zzpr.zzoe ^ this.zzpr.zzkv;
        this.zzpr.zzkv = this.zzpr.zzkm & (this.zzpr.zzkv ^ -1);
        this.zzpr.zzml = this.zzpr.zzjo | this.zzpr.zzml;
        this.zzpr.zzml = this.zzpr.zzlc ^ this.zzpr.zzml;
        this.zzpr.zzml = this.zzpr.zzik & this.zzpr.zzml;
        this.zzpr.zzog = this.zzpr.zzog & (this.zzpr.zzjo ^ -1);
        this.zzpr.zzog = this.zzpr.zzlo ^ this.zzpr.zzog;
        this.zzpr.zzog = this.zzpr.zzik & (this.zzpr.zzog ^ -1);
        this.zzpr.zzmr = this.zzpr.zzjo & (this.zzpr.zzmr ^ -1);
        this.zzpr.zzmr = this.zzpr.zznt ^ this.zzpr.zzmr;
        this.zzpr.zzog = this.zzpr.zzmr ^ this.zzpr.zzog;
        this.zzpr.zzof = this.zzpr.zzof & (this.zzpr.zzjo ^ -1);
        this.zzpr.zzof = this.zzpr.zzke ^ this.zzpr.zzof;
        this.zzpr.zzls = this.zzpr.zzof ^ this.zzpr.zzls;
        this.zzpr.zzls = this.zzpr.zzkm & this.zzpr.zzls;
        this.zzpr.zznn = this.zzpr.zznn & (this.zzpr.zzjo ^ -1);
        this.zzpr.zznn = this.zzpr.zznm ^ this.zzpr.zznn;
        this.zzpr.zznn = this.zzpr.zzik & (this.zzpr.zznn ^ -1);
        this.zzpr.zznn = this.zzpr.zzno ^ this.zzpr.zznn;
        this.zzpr.zzls = this.zzpr.zznn ^ this.zzpr.zzls;
        this.zzpr.zzif = this.zzpr.zzls ^ this.zzpr.zzif;
        // The same OR of zzni and zzif is stored in zzls, zznn, zzof and zzmr, because each copy
        // is then transformed differently; merging them would lose the separate values.
        this.zzpr.zzls = this.zzpr.zzni | this.zzpr.zzif;
        this.zzpr.zznn = this.zzpr.zzni | this.zzpr.zzif;
        this.zzpr.zzno = this.zzpr.zzni & (this.zzpr.zzif ^ -1);
        this.zzpr.zzof = this.zzpr.zzni | this.zzpr.zzif;
        this.zzpr.zzmr = this.zzpr.zzif | this.zzpr.zzni;
        // zzni ^ (zzif | zzni) reduces to zzif & ~zzni. For zzif = 1100 and zzni = 1010, the OR is
        // 1110 and the XOR gives 0100.
        this.zzpr.zzmr = this.zzpr.zzni ^ this.zzpr.zzmr;
        this.zzpr.zzmc = this.zzpr.zzjo | this.zzpr.zzmc;
        this.zzpr.zzmc = this.zzpr.zznw ^ this.zzpr.zzmc;
        this.zzpr.zzks = this.zzpr.zzjo | this.zzpr.zzks;
        this.zzpr.zzks = this.zzpr.zznt ^ this.zzpr.zzks;
        this.zzpr.zzml = this.zzpr.zzks ^ this.zzpr.zzml;
        // zziy & ~zzjo is computed here into zzks and again a few lines down into zzol, since zzol
        // is first used for zzjo | zzii and must be recomputed afterwards.
        this.zzpr.zzks = this.zzpr.zziy & (this.zzpr.zzjo ^ -1);
        this.zzpr.zznt = this.zzpr.zznt & (this.zzpr.zzjo ^ -1);
        this.zzpr.zznt = this.zzpr.zzol ^ this.zzpr.zznt;
        this.zzpr.zzol = this.zzpr.zzjo | this.zzpr.zzii;
        this.zzpr.zznw = this.zzpr.zziy & this.zzpr.zzol;
        this.zzpr.zzlo = this.zzpr.zziy & this.zzpr.zzol;
        // zzol is zzjo | zzii at this point, so removing zzii leaves zzjo & ~zzii. With zzjo =
        // 1100 and zzii = 1010: 1110 & 0101 = 0100.
        this.zzpr.zzol = this.zzpr.zzol & (this.zzpr.zzii ^ -1);
        this.zzpr.zznw = this.zzpr.zzol ^ this.zzpr.zznw;
        this.zzpr.zznw = this.zzpr.zzjg & (this.zzpr.zznw ^ -1);
        this.zzpr.zzol = this.zzpr.zziy & (this.zzpr.zzjo ^ -1);
        this.zzpr.zzoe = this.zzpr.zziy & this.zzpr.zzjo;
        this.zzpr.zzmn = this.zzpr.zzii & (this.zzpr.zzjo ^ -1);
        this.zzpr.zzlo = this.zzpr.zzmn ^ this.zzpr.zzlo;
        this.zzpr.zzma = this.zzpr.zzlo ^ this.zzpr.zzma;
        this.zzpr.zzma = this.zzpr.zzlj & this.zzpr.zzma;
        this.zzpr.zzmn = this.zzpr.zziy & this.zzpr.zzmn;
        this.zzpr.zzmn = this.zzpr.zzii ^ this.zzpr.zzmn;
        this.zzpr.zzlo = this.zzpr.zzjo & this.zzpr.zzii;
        this.zzpr.zzoe = this.zzpr.zzlo ^ this.zzpr.zzoe;
        this.zzpr.zzoe = this.zzpr.zzjg & (this.zzpr.zzoe ^ -1);
        this.zzpr.zzoe = this.zzpr.zzmn ^ this.zzpr.zzoe;
        this.zzpr.zzoa = this.zzpr.zziy & this.zzpr.zzlo;
        this.zzpr.zzoa = this.zzpr.zzjg & (this.zzpr.zzoa ^ -1);
        this.zzpr.zzoa = this.zzpr.zzmt ^ this.zzpr.zzoa;
        this.zzpr.zzma = this.zzpr.zzoa ^ this.zzpr.zzma;
        this.zzpr.zzoa = this.zzpr.zzma | this.zzpr.zzmu;
        this.zzpr.zzma = this.zzpr.zzmu & this.zzpr.zzma;
        // zziy & ~zzlo is written into both zzmt and zzmv, since zzmt is then masked by zzjg while
        // zzmv is XORed with zzjo.
        this.zzpr.zzmt = this.zzpr.zziy & (this.zzpr.zzlo ^ -1);
        this.zzpr.zzmt = this.zzpr.zzjg & (this.zzpr.zzmt ^ -1);
        this.zzpr.zzmv = this.zzpr.zziy & (this.zzpr.zzlo ^ -1);
        this.zzpr.zzmv = this.zzpr.zzjo ^ this.zzpr.zzmv;
        this.zzpr.zzlv = this.zzpr.zzmv ^ this.zzpr.zzlv;
        this.zzpr.zzlv = this.zzpr.zzlj & (this.zzpr.zzlv ^ -1);
        this.zzpr.zzol = this.zzpr.zzlo ^ this.zzpr.zzol;
        this.zzpr.zzmv = this.zzpr.zzjg & this.zzpr.zzol;
        this.zzpr.zzmv = this.zzpr.zzmn ^ this.zzpr.zzmv;
        this.zzpr.zzmv = this.zzpr.zzlj & (this.zzpr.zzmv ^ -1);
        this.zzpr.zzol = this.zzpr.zzjg & this.zzpr.zzol;
        this.zzpr.zzlo = this.zzpr.zzii & (this.zzpr.zzlo ^ -1);
        this.zzpr.zzks = this.zzpr.zzlo ^ this.zzpr.zzks;
        this.zzpr.zzol = this.zzpr.zzks ^ this.zzpr.zzol;
        this.zzpr.zzol = this.zzpr.zzlj & (this.zzpr.zzol ^ -1);
        this.zzpr.zzol = this.zzpr.zzoe ^ this.zzpr.zzol;
        this.zzpr.zzlo = this.zzpr.zziy & (this.zzpr.zzlo ^ -1);
        this.zzpr.zzlo = this.zzpr.zzjo ^ this.zzpr.zzlo;
        this.zzpr.zznw = this.zzpr.zzlo ^ this.zzpr.zznw;
        this.zzpr.zzlv = this.zzpr.zznw ^ this.zzpr.zzlv;
        this.zzpr.zznw = this.zzpr.zzlv | this.zzpr.zzmu;
        this.zzpr.zznw = this.zzpr.zzol ^ this.zzpr.zznw;
        // zzjz here is still the value folded in above, not the scratch use that comes later, so
        // this line must stay before zzjz is repurposed.
        this.zzpr.zznw = this.zzpr.zznw ^ this.zzpr.zzjz;
        this.zzpr.zzof = this.zzpr.zznw & (this.zzpr.zzof ^ -1);
        this.zzpr.zzlv = this.zzpr.zzmu & this.zzpr.zzlv;
        this.zzpr.zzlv = this.zzpr.zzol ^ this.zzpr.zzlv;
        // zzjl changes here; earlier steps in the method used its incoming value, and later ones
        // use the new one, so statements reading zzjl cannot be moved across this line without
        // changing results.
        this.zzpr.zzjl = this.zzpr.zzlv ^ this.zzpr.zzjl;
        this.zzpr.zzlv = this.zzpr.zzmr & (this.zzpr.zzjl ^ -1);
        this.zzpr.zzmt = this.zzpr.zzlo ^ this.zzpr.zzmt;
        this.zzpr.zzmv = this.zzpr.zzmt ^ this.zzpr.zzmv;
        this.zzpr.zzma = this.zzpr.zzmv ^ this.zzpr.zzma;
        // zzkd and zzkn both take folds from terms built off zzmv; zzkn then combines with zzid to
        // build zzoa and zzmv again.
        this.zzpr.zzkd = this.zzpr.zzma ^ this.zzpr.zzkd;
        this.zzpr.zzoa = this.zzpr.zzmv ^ this.zzpr.zzoa;
        this.zzpr.zzkn = this.zzpr.zzoa ^ this.zzpr.zzkn;
        // zzid ^ (zzkn & ~zzid) equals zzkn | zzid: the XOR only adds bits of zzkn not already set
        // in zzid. With zzkn = 1100 and zzid = 1010 the result is 1110.
        this.zzpr.zzoa = this.zzpr.zzkn & (this.zzpr.zzid ^ -1);
        this.zzpr.zzoa = this.zzpr.zzid ^ this.zzpr.zzoa;
        this.zzpr.zzmv = this.zzpr.zzkn & this.zzpr.zzid;
        this.zzpr.zzln = this.zzpr.zzjo | this.zzpr.zzln;
        this.zzpr.zzln = this.zzpr.zznc ^ this.zzpr.zzln;
        this.zzpr.zzln = this.zzpr.zzik & (this.zzpr.zzln ^ -1);
        this.zzpr.zzln = this.zzpr.zznt ^ this.zzpr.zzln;
        this.zzpr.zzkv = this.zzpr.zzln ^ this.zzpr.zzkv;
        // zziz is updated from the zzln/zzkv chain and later serves as a mask partner for zzkl
        // when the zzmh, zzla, zzok, zzkk, zzmz and zzlr terms are built.
        this.zzpr.zziz = this.zzpr.zzkv ^ this.zzpr.zziz;
        this.zzpr.zzlx = this.zzpr.zzjo | this.zzpr.zzlx;
        this.zzpr.zzlx = this.zzpr.zzlc ^ this.zzpr.zzlx;
        this.zzpr.zzlx = this.zzpr.zzik & (this.zzpr.zzlx ^ -1);
        this.zzpr.zzlx = this.zzpr.zzmd ^ this.zzpr.zzlx;
        this.zzpr.zzlx = this.zzpr.zzkm & (this.zzpr.zzlx ^ -1);
        this.zzpr.zzlx = this.zzpr.zzml ^ this.zzpr.zzlx;
        // zzih receives the fold of the zzlx chain; the block that follows derives all AND, OR and
        // XOR combinations of zzih and zzix from it.
        this.zzpr.zzih = this.zzpr.zzlx ^ this.zzpr.zzih;
        // With zzih = 1100 and zzix = 1010, these steps give zzlx = 1000, zzml = 0010, zzmd =
        // 0100, zzkv = 0010, zznt = 0110, zznc = 1110 and zzma = 0100; zzml and zzkv end up equal,
        // as do zzmd and zzma.
        this.zzpr.zzlx = this.zzpr.zzih & this.zzpr.zzix;
        this.zzpr.zzml = this.zzpr.zzix & (this.zzpr.zzlx ^ -1);
        this.zzpr.zzmd = this.zzpr.zzih & (this.zzpr.zzix ^ -1);
        this.zzpr.zzlc = this.zzpr.zzmd & (this.zzpr.zzjn ^ -1);
        this.zzpr.zzkv = this.zzpr.zzix & (this.zzpr.zzih ^ -1);
        this.zzpr.zzln = this.zzpr.zzjn & this.zzpr.zzkv;
        this.zzpr.zznt = this.zzpr.zzih ^ this.zzpr.zzix;
        this.zzpr.zznc = this.zzpr.zzix | this.zzpr.zzih;
        this.zzpr.zzma = this.zzpr.zznc & (this.zzpr.zzix ^ -1);
        this.zzpr.zznm = this.zzpr.zzjo | this.zzpr.zznm;
        this.zzpr.zznm = this.zzpr.zzmm ^ this.zzpr.zznm;
        this.zzpr.zznm = this.zzpr.zznm & this.zzpr.zzik;
        this.zzpr.zznm = this.zzpr.zzmc ^ this.zzpr.zznm;
        this.zzpr.zznm = this.zzpr.zznm & this.zzpr.zzkm;
        this.zzpr.zznm = this.zzpr.zzog ^ this.zzpr.zznm;
        // zzit is updated from the zznm chain; it is paired with zzjj a little further down to
        // derive zzlb, zzle, zznx, zzmm, zzmt and zzol.
        this.zzpr.zzit = this.zzpr.zznm ^ this.zzpr.zzit;
        this.zzpr.zzmg = this.zzpr.zzjz & (this.zzpr.zzmg ^ -1);
        this.zzpr.zzmg = this.zzpr.zziq ^ this.zzpr.zzmg;
        this.zzpr.zzmg = this.zzpr.zzll | this.zzpr.zzmg;
        this.zzpr.zzmk = this.zzpr.zzjz & this.zzpr.zzmk;
        this.zzpr.zzmk = this.zzpr.zzmj ^ this.zzpr.zzmk;
        this.zzpr.zznx = this.zzpr.zzmk ^ this.zzpr.zznx;
        // zzis takes the fold of the zznx chain, which itself started from zznx's incoming value;
        // zznx is then reused as scratch to hold zzis XOR zzjq.
        this.zzpr.zzis = this.zzpr.zznx ^ this.zzpr.zzis;
        this.zzpr.zznx = this.zzpr.zzis ^ this.zzpr.zzjq;
        this.zzpr.zzmk = this.zzpr.zznx & this.zzpr.zzji;
        this.zzpr.zzmk = this.zzpr.zzny ^ this.zzpr.zzmk;
        this.zzpr.zzkw = this.zzpr.zzmk ^ this.zzpr.zzkw;
        // zzmk becomes zzis & ~zzkm and is the base for zzny, zzmj and zziq below; it is later
        // ORed with zzjq and then XORed with zznp.
        this.zzpr.zzmk = this.zzpr.zzis & (this.zzpr.zzkm ^ -1);
        this.zzpr.zzny = this.zzpr.zzkm | this.zzpr.zzmk;
        this.zzpr.zzny = this.zzpr.zzny & (this.zzpr.zzjq ^ -1);
        // zzmk ^ (zzmk & ~zzjq) is zzmk & zzjq, by the identity a ^ (a & ~b) = a & b, before being
        // masked by zzji.
        this.zzpr.zzmj = this.zzpr.zzmk & (this.zzpr.zzjq ^ -1);
        this.zzpr.zzmj = this.zzpr.zzmk ^ this.zzpr.zzmj;
        this.zzpr.zzmj = this.zzpr.zzmj & this.zzpr.zzji;
        this.zzpr.zziq = this.zzpr.zzmk ^ this.zzpr.zzjq;
        this.zzpr.zziq = this.zzpr.zzji & this.zzpr.zziq;
        this.zzpr.zzmk = this.zzpr.zzjq | this.zzpr.zzmk;
        this.zzpr.zznm = this.zzpr.zzis ^ this.zzpr.zzkm;
        this.zzpr.zznj = this.zzpr.zznm ^ this.zzpr.zznj;
        // zzis & ~zzjq is computed twice, into zzog and again into zzog after zzkt has consumed
        // the first copy, because zzog is overwritten in between.
        this.zzpr.zzog = this.zzpr.zzis & (this.zzpr.zzjq ^ -1);
        this.zzpr.zzkt = this.zzpr.zzog ^ this.zzpr.zzkt;
        this.zzpr.zzkt = this.zzpr.zzkt & (this.zzpr.zzja ^ -1);
        this.zzpr.zzog = this.zzpr.zzis & (this.zzpr.zzjq ^ -1);
        this.zzpr.zzog = this.zzpr.zznm ^ this.zzpr.zzog;
        this.zzpr.zzog = this.zzpr.zzog & this.zzpr.zzji;
        this.zzpr.zzog = this.zzpr.zzny ^ this.zzpr.zzog;
        this.zzpr.zzog = this.zzpr.zzja | this.zzpr.zzog;
        this.zzpr.zzny = this.zzpr.zzis | this.zzpr.zzkm;
        this.zzpr.zzmc = this.zzpr.zzji & (this.zzpr.zzny ^ -1);
        this.zzpr.zzmc = this.zzpr.zznx ^ this.zzpr.zzmc;
        this.zzpr.zzle = this.zzpr.zzmc ^ this.zzpr.zzle;
        this.zzpr.zzny = this.zzpr.zzjq | this.zzpr.zzny;
        this.zzpr.zzny = this.zzpr.zzis ^ this.zzpr.zzny;
        this.zzpr.zzmc = this.zzpr.zzkm & (this.zzpr.zzis ^ -1);
        this.zzpr.zznx = this.zzpr.zzkm & (this.zzpr.zzmc ^ -1);
        this.zzpr.zznx = this.zzpr.zzjq | this.zzpr.zznx;
        this.zzpr.zznx = this.zzpr.zzmc ^ this.zzpr.zznx;
        this.zzpr.zznx = this.zzpr.zzji & this.zzpr.zznx;
        this.zzpr.zznx = this.zzpr.zznm ^ this.zzpr.zznx;
        this.zzpr.zzoh = this.zzpr.zznx ^ this.zzpr.zzoh;
        this.zzpr.zzlb = this.zzpr.zzmc ^ this.zzpr.zzlb;
        this.zzpr.zzlb = this.zzpr.zzlb & (this.zzpr.zzja ^ -1);
        this.zzpr.zzlb = this.zzpr.zzmj ^ this.zzpr.zzlb;
        this.zzpr.zzlb = this.zzpr.zzik & (this.zzpr.zzlb ^ -1);
        this.zzpr.zzlb = this.zzpr.zzle ^ this.zzpr.zzlb;
        // zzjj receives its fold from the zzlb chain; the derived pairs of zzjj with zzit and zzid
        // that follow all need the new value.
        this.zzpr.zzjj = this.zzpr.zzlb ^ this.zzpr.zzjj;
        this.zzpr.zzlb = this.zzpr.zzjj & (this.zzpr.zzit ^ -1);
        // zzlb is zzjj & ~zzit, so zzjj & ~zzlb reduces to zzjj & zzit. With zzjj = 1100 and zzit
        // = 1010: zzlb = 0100, and 1100 & 1011 = 1000.
        this.zzpr.zzle = this.zzpr.zzjj & (this.zzpr.zzlb ^ -1);
        this.zzpr.zzmj = this.zzpr.zzid | this.zzpr.zzjj;
        this.zzpr.zznx = this.zzpr.zzjj & this.zzpr.zzit;
        this.zzpr.zznm = this.zzpr.zznx & this.zzpr.zzid;
        this.zzpr.zzmm = this.zzpr.zzit | this.zzpr.zzjj;
        this.zzpr.zzmt = this.zzpr.zzit & (this.zzpr.zzjj ^ -1);
        // zzmt is zzit & ~zzjj, so OR-ing zzjj back in gives zzit | zzjj. For zzit = 1010 and zzjj
        // = 1100 the result is 1110.
        this.zzpr.zzlo = this.zzpr.zzmt | this.zzpr.zzjj;
        this.zzpr.zzol = this.zzpr.zzit ^ this.zzpr.zzjj;
        this.zzpr.zzoe = this.zzpr.zzid | this.zzpr.zzol;
        this.zzpr.zzmc = this.zzpr.zzjq | this.zzpr.zzmc;
        this.zzpr.zziq = this.zzpr.zzmc ^ this.zzpr.zziq;
        this.zzpr.zznp = this.zzpr.zziq ^ this.zzpr.zznp;
        this.zzpr.zznp = this.zzpr.zzik & this.zzpr.zznp;
        this.zzpr.zznp = this.zzpr.zzoh ^ this.zzpr.zznp;
        // zzkb takes its fold here; earlier statements used its incoming value as a mask, and
        // later ones (the zzle, zzkp, zznb, zzmm, zznx, zzns, zzmn and zzkx masks) use this
        // updated one.
        this.zzpr.zzkb = this.zzpr.zznp ^ this.zzpr.zzkb;
        this.zzpr.zznp = this.zzpr.zzis & this.zzpr.zzkm;
        this.zzpr.zzmk = this.zzpr.zznp ^ this.zzpr.zzmk;
        this.zzpr.zzmk = this.zzpr.zzji | this.zzpr.zzmk;
        this.zzpr.zzmk = this.zzpr.zznb ^ this.zzpr.zzmk;
        this.zzpr.zzlt = this.zzpr.zzmk ^ this.zzpr.zzlt;
        this.zzpr.zzlt = this.zzpr.zzlt & this.zzpr.zzik;
        this.zzpr.zzlt = this.zzpr.zzkw ^ this.zzpr.zzlt;
        // zzjf receives the fold of the zzlt chain; the following steps pair it with zzij and
        // zzjn, and those pairings are reused much later with zzjv.
        this.zzpr.zzjf = this.zzpr.zzlt ^ this.zzpr.zzjf;
        this.zzpr.zzlt = this.zzpr.zzjf | this.zzpr.zzij;
        this.zzpr.zzlt = this.zzpr.zzjn & (this.zzpr.zzlt ^ -1);
        this.zzpr.zzkw = this.zzpr.zzjf | this.zzpr.zzjn;
        this.zzpr.zzmk = this.zzpr.zzjf | this.zzpr.zzij;
        this.zzpr.zznb = this.zzpr.zzij & (this.zzpr.zzjf ^ -1);
        // zzoh and zznb receive the same value, zzij & ~zzjf & ~zzjn, because each is later
        // combined with a different term.
        this.zzpr.zzoh = this.zzpr.zznb & (this.zzpr.zzjn ^ -1);
        this.zzpr.zznb = this.zzpr.zznb & (this.zzpr.zzjn ^ -1);
        this.zzpr.zziq = this.zzpr.zzij & (this.zzpr.zzjf ^ -1);
        // zznp is masked with its own value from above; both zzmc and the later zznp chain start
        // from this reduced value.
        this.zzpr.zznp = this.zzpr.zznp & (this.zzpr.zzjq ^ -1);
        this.zzpr.zzmc = this.zzpr.zznp & this.zzpr.zzji;
        this.zzpr.zzmc = this.zzpr.zznj ^ this.zzpr.zzmc;
        this.zzpr.zzkt = this.zzpr.zzmc ^ this.zzpr.zzkt;
        this.zzpr.zzkt = this.zzpr.zzik & (this.zzpr.zzkt ^ -1);
        this.zzpr.zznp = this.zzpr.zzji & (this.zzpr.zznp ^ -1);
        this.zzpr.zznp = this.zzpr.zzny ^ this.zzpr.zznp;
        this.zzpr.zzog = this.zzpr.zznp ^ this.zzpr.zzog;
        this.zzpr.zzkt = this.zzpr.zzog ^ this.zzpr.zzkt;
        this.zzpr.zzkf = this.zzpr.zzkt ^ this.zzpr.zzkf;
        this.zzpr.zzkt = this.zzpr.zzkf & (this.zzpr.zzid ^ -1);
        this.zzpr.zzmo = this.zzpr.zzjz & (this.zzpr.zzmo ^ -1);
        this.zzpr.zzmo = this.zzpr.zzlu ^ this.zzpr.zzmo;
        this.zzpr.zzmg = this.zzpr.zzmo ^ this.zzpr.zzmg;
        // zziw takes its fold; the block that follows derives many terms from the new zziw
        // together with zzig, zzlq, zzlr, zzjm, zzmp, zznh, zzio and zzmy.
        this.zzpr.zziw = this.zzpr.zzmg ^ this.zzpr.zziw;
        this.zzpr.zzmg = this.zzpr.zzig & (this.zzpr.zziw ^ -1);
        this.zzpr.zzmg = this.zzpr.zznh ^ this.zzpr.zzmg;
        this.zzpr.zzmg = this.zzpr.zzmg & (this.zzpr.zzio ^ -1);
        this.zzpr.zzoj = this.zzpr.zziw | this.zzpr.zzoj;
        this.zzpr.zzoj = this.zzpr.zzlq ^ this.zzpr.zzoj;
        this.zzpr.zzoj = this.zzpr.zzoj ^ this.zzpr.zzio;
        this.zzpr.zzmo = this.zzpr.zzlr & (this.zzpr.zziw ^ -1);
        this.zzpr.zzmo = this.zzpr.zzmp ^ this.zzpr.zzmo;
        this.zzpr.zzlu = this.zzpr.zziw | this.zzpr.zzlq;
        this.zzpr.zzlu = this.zzpr.zzig ^ this.zzpr.zzlu;
        this.zzpr.zzmh = this.zzpr.zzlu ^ this.zzpr.zzmh;
        this.zzpr.zzlu = this.zzpr.zzjm & (this.zzpr.zziw ^ -1);
        this.zzpr.zzlu = this.zzpr.zzlr ^ this.zzpr.zzlu;
        this.zzpr.zzlu = this.zzpr.zzlu & this.zzpr.zzio;
        this.zzpr.zzog = this.zzpr.zziw | this.zzpr.zzjm;
        this.zzpr.zzog = this.zzpr.zzlq ^ this.zzpr.zzog;
        this.zzpr.zzog = this.zzpr.zzio | this.zzpr.zzog;
        this.zzpr.zznp = this.zzpr.zziw | this.zzpr.zzjm;
        this.zzpr.zzny = this.zzpr.zzmp ^ this.zzpr.zziw;
        this.zzpr.zzny = this.zzpr.zzio & (this.zzpr.zzny ^ -1);
        this.zzpr.zzny = this.zzpr.zznp ^ this.zzpr.zzny;
        this.zzpr.zzny = this.zzpr.zzki | this.zzpr.zzny;
        this.zzpr.zznp = this.zzpr.zzig & (this.zzpr.zziw ^ -1);
        this.zzpr.zznp = this.zzpr.zzio | this.zzpr.zznp;
        this.zzpr.zzmc = this.zzpr.zznh & (this.zzpr.zziw ^ -1);
        // zznh ^ (zznh & ~zziw) equals zznh & zziw. With zznh = 1100 and zziw = 1010, zznh & ~zziw
        // is 0100 and the XOR gives 1000.
        this.zzpr.zzmc = this.zzpr.zznh ^ this.zzpr.zzmc;
        this.zzpr.zzmz = this.zzpr.zzmc ^ this.zzpr.zzmz;
        this.zzpr.zzmz = this.zzpr.zzki | this.zzpr.zzmz;
        this.zzpr.zzmg = this.zzpr.zzmc ^ this.zzpr.zzmg;
        this.zzpr.zzmg = this.zzpr.zzki | this.zzpr.zzmg;
        this.zzpr.zzlu = this.zzpr.zzmc ^ this.zzpr.zzlu;
        this.zzpr.zzlu = this.zzpr.zzlu & (this.zzpr.zzki ^ -1);
        this.zzpr.zzlu = this.zzpr.zziw ^ this.zzpr.zzlu;
        this.zzpr.zzlu = this.zzpr.zzje & (this.zzpr.zzlu ^ -1);
        this.zzpr.zzoi = this.zzpr.zzmc ^ this.zzpr.zzoi;
        this.zzpr.zzmc = this.zzpr.zzio | this.zzpr.zziw;
        this.zzpr.zzny = this.zzpr.zzmc ^ this.zzpr.zzny;
        this.zzpr.zzny = this.zzpr.zzje & (this.zzpr.zzny ^ -1);
        this.zzpr.zzmc = this.zzpr.zzmp & (this.zzpr.zziw ^ -1);
        this.zzpr.zzmc = this.zzpr.zzjm ^ this.zzpr.zzmc;
        this.zzpr.zzmc = this.zzpr.zzmc & this.zzpr.zzio;
        this.zzpr.zzmc = this.zzpr.zzjm ^ this.zzpr.zzmc;
        this.zzpr.zzmc = this.zzpr.zzki | this.zzpr.zzmc;
        this.zzpr.zznj = this.zzpr.zziw | this.zzpr.zzlq;
        // zznh is rewritten only after its value has fed zzmc above. The new value is zznh & ~zziw
        // XOR zzlr, which then updates zzla.
        this.zzpr.zznh = this.zzpr.zznh & (this.zzpr.zziw ^ -1);
        this.zzpr.zznh = this.zzpr.zzlr ^ this.zzpr.zznh;
        this.zzpr.zzla = this.zzpr.zznh ^ this.zzpr.zzla;
        this.zzpr.zzla = this.zzpr.zzla & (this.zzpr.zzki ^ -1);
        this.zzpr.zzla = this.zzpr.zzoj ^ this.zzpr.zzla;
        this.zzpr.zzoj = this.zzpr.zzmy & (this.zzpr.zziw ^ -1);
        this.zzpr.zzoj = this.zzpr.zzig ^ this.zzpr.zzoj;
        this.zzpr.zzoj = this.zzpr.zzoj & this.zzpr.zzio;
        this.zzpr.zzoj = this.zzpr.zznj ^ this.zzpr.zzoj;
        this.zzpr.zzmz = this.zzpr.zzoj ^ this.zzpr.zzmz;
        this.zzpr.zzmp = this.zzpr.zzmp & (this.zzpr.zziw ^ -1);
        this.zzpr.zzmp = this.zzpr.zzlq ^ this.zzpr.zzmp;
        this.zzpr.zzlq = this.zzpr.zzio & (this.zzpr.zzmp ^ -1);
        this.zzpr.zzlq = this.zzpr.zzmo ^ this.zzpr.zzlq;
        this.zzpr.zzmc = this.zzpr.zzlq ^ this.zzpr.zzmc;
        this.zzpr.zzny = this.zzpr.zzmc ^ this.zzpr.zzny;
        // zzjt and zzjp take folds from the two chains built off zziw; zzjt is later the mask
        // partner for zzkj, zzns, zzjd and their derived terms.
        this.zzpr.zzjt = this.zzpr.zzny ^ this.zzpr.zzjt;
        this.zzpr.zznp = this.zzpr.zzmp ^ this.zzpr.zznp;
        this.zzpr.zzmg = this.zzpr.zznp ^ this.zzpr.zzmg;
        this.zzpr.zzlu = this.zzpr.zzmg ^ this.zzpr.zzlu;
        this.zzpr.zzjp = this.zzpr.zzlu ^ this.zzpr.zzjp;
        this.zzpr.zzok = this.zzpr.zziw | this.zzpr.zzok;
        this.zzpr.zzok = this.zzpr.zzmy ^ this.zzpr.zzok;
        this.zzpr.zzog = this.zzpr.zzok ^ this.zzpr.zzog;
        this.zzpr.zzog = this.zzpr.zzog & (this.zzpr.zzki ^ -1);
        this.zzpr.zzog = this.zzpr.zzoi ^ this.zzpr.zzog;
        this.zzpr.zzog = this.zzpr.zzje & (this.zzpr.zzog ^ -1);
        this.zzpr.zzog = this.zzpr.zzmz ^ this.zzpr.zzog;
        // zzjb receives its fold; the following block pairs the new zzjb with zzif, zzni, zzjj,
        // zzmt and zzid to build the zzls, zzog, zzlo, zzmz, zznn and zzmg families.
        this.zzpr.zzjb = this.zzpr.zzog ^ this.zzpr.zzjb;
        this.zzpr.zzog = this.zzpr.zzif | this.zzpr.zzjb;
        this.zzpr.zzls = this.zzpr.zzog ^ this.zzpr.zzls;
        this.zzpr.zzof = this.zzpr.zzls ^ this.zzpr.zzof;
        this.zzpr.zzof = this.zzpr.zzjj & (this.zzpr.zzof ^ -1);
        this.zzpr.zzog = this.zzpr.zzni | this.zzpr.zzog;
        this.zzpr.zzog = this.zzpr.zznw | this.zzpr.zzog;
        this.zzpr.zzlo = this.zzpr.zzjb & this.zzpr.zzlo;
        this.zzpr.zzlo = this.zzpr.zzjj ^ this.zzpr.zzlo;
        this.zzpr.zzmz = this.zzpr.zzni | this.zzpr.zzjb;
        this.zzpr.zzoi = this.zzpr.zzjb & this.zzpr.zzmt;
        // zzmy holds zzif XOR zzjb and is kept, because zzlu, zzmg, zznp and zzmp are all derived
        // from it on the next few lines, and zznj uses it again further down.
        this.zzpr.zzmy = this.zzpr.zzif ^ this.zzpr.zzjb;
        this.zzpr.zzlu = this.zzpr.zznw | this.zzpr.zzmy;
        this.zzpr.zzmg = this.zzpr.zzmy & (this.zzpr.zzni ^ -1);
        this.zzpr.zzmg = this.zzpr.zzif ^ this.zzpr.zzmg;
        this.zzpr.zznp = this.zzpr.zzmy ^ this.zzpr.zzni;
        this.zzpr.zzmp = this.zzpr.zzmy & (this.zzpr.zzni ^ -1);
        this.zzpr.zzny = this.zzpr.zzjb & this.zzpr.zzjj;
        this.zzpr.zzny = this.zzpr.zzid | this.zzpr.zzny;
        this.zzpr.zzny = this.zzpr.zzlo ^ this.zzpr.zzny;
        this.zzpr.zzlo = this.zzpr.zzif & (this.zzpr.zzjb ^ -1);
        this.zzpr.zzmc = this.zzpr.zzlo & (this.zzpr.zzni ^ -1);
        this.zzpr.zzmc = this.zzpr.zzmc & (this.zzpr.zznw ^ -1);
        this.zzpr.zzog = this.zzpr.zzlo ^ this.zzpr.zzog;
        this.zzpr.zzog = this.zzpr.zzjj & (this.zzpr.zzog ^ -1);
        this.zzpr.zzlq = this.zzpr.zzlo | this.zzpr.zzjb;
        this.zzpr.zzmo = this.zzpr.zzlq ^ this.zzpr.zzni;
        this.zzpr.zzmc = this.zzpr.zzmo ^ this.zzpr.zzmc;
        this.zzpr.zzlo = this.zzpr.zzlo & (this.zzpr.zznw ^ -1);
        this.zzpr.zzlo = this.zzpr.zzls ^ this.zzpr.zzlo;
        this.zzpr.zzlo = this.zzpr.zzjj & this.zzpr.zzlo;
        this.zzpr.zzlo = this.zzpr.zzmc ^ this.zzpr.zzlo;
        this.zzpr.zzmc = this.zzpr.zzjb & this.zzpr.zzif;
        this.zzpr.zzls = this.zzpr.zzmc & (this.zzpr.zznw ^ -1);
        this.zzpr.zzls = this.zzpr.zzmg ^ this.zzpr.zzls;
        this.zzpr.zzls = this.zzpr.zzjj & (this.zzpr.zzls ^ -1);
        this.zzpr.zzmo = this.zzpr.zzmc & (this.zzpr.zzni ^ -1);
        this.zzpr.zzmo = this.zzpr.zzmc ^ this.zzpr.zzmo;
        this.zzpr.zzlu = this.zzpr.zzmo ^ this.zzpr.zzlu;
        this.zzpr.zzlu = this.zzpr.zzjj & (this.zzpr.zzlu ^ -1);
        this.zzpr.zzmo = this.zzpr.zzmo & (this.zzpr.zznw ^ -1);
        this.zzpr.zzmo = this.zzpr.zzmz ^ this.zzpr.zzmo;
        this.zzpr.zzls = this.zzpr.zzmo ^ this.zzpr.zzls;
        this.zzpr.zzmc = this.zzpr.zznw | this.zzpr.zzmc;
        this.zzpr.zzmc = this.zzpr.zznp ^ this.zzpr.zzmc;
        this.zzpr.zzog = this.zzpr.zzmc ^ this.zzpr.zzog;
        this.zzpr.zzmc = this.zzpr.zzol ^ this.zzpr.zzjb;
        this.zzpr.zznp = this.zzpr.zzjb & (this.zzpr.zzmt ^ -1);
        this.zzpr.zznp = this.zzpr.zznx ^ this.zzpr.zznp;
        this.zzpr.zzmo = this.zzpr.zzjb & this.zzpr.zznx;
        this.zzpr.zzoe = this.zzpr.zzmo ^ this.zzpr.zzoe;
        this.zzpr.zzmo = this.zzpr.zzjb & (this.zzpr.zzni ^ -1);
        this.zzpr.zznn = this.zzpr.zzjb ^ this.zzpr.zznn;
        this.zzpr.zzmz = this.zzpr.zznw & (this.zzpr.zznn ^ -1);
        this.zzpr.zzmz = this.zzpr.zzmg ^ this.zzpr.zzmz;
        this.zzpr.zzlu = this.zzpr.zzmz ^ this.zzpr.zzlu;
        this.zzpr.zzmz = this.zzpr.zzjb & (this.zzpr.zzol ^ -1);
        this.zzpr.zzmz = this.zzpr.zzol ^ this.zzpr.zzmz;
        this.zzpr.zzmm = this.zzpr.zzjb & (this.zzpr.zzmm ^ -1);
        this.zzpr.zzmm = this.zzpr.zzmt ^ this.zzpr.zzmm;
        this.zzpr.zzmg = this.zzpr.zzjb & (this.zzpr.zzif ^ -1);
        // zzmg is zzjb & ~zzif, so zzjb & ~zzmg reduces to zzjb & zzif. With zzjb = 1100 and zzif
        // = 1010: zzmg = 0100, and 1100 & 1011 = 1000.
        this.zzpr.zzoj = this.zzpr.zzjb & (this.zzpr.zzmg ^ -1);
        this.zzpr.zznj = this.zzpr.zzni | this.zzpr.zzoj;
        this.zzpr.zznj = this.zzpr.zzmy ^ this.zzpr.zznj;
        this.zzpr.zznj = this.zzpr.zznj & (this.zzpr.zznw ^ -1);
        this.zzpr.zznj = this.zzpr.zznn ^ this.zzpr.zznj;
        this.zzpr.zzof = this.zzpr.zznj ^ this.zzpr.zzof;
        this.zzpr.zzmp = this.zzpr.zzoj ^ this.zzpr.zzmp;
        this.zzpr.zzmo = this.zzpr.zzoj ^ this.zzpr.zzmo;
        this.zzpr.zzoj = this.zzpr.zzmg & (this.zzpr.zzni ^ -1);
        this.zzpr.zzoj = this.zzpr.zzmg ^ this.zzpr.zzoj;
        this.zzpr.zznj = this.zzpr.zzjj & (this.zzpr.zzoj ^ -1);
        this.zzpr.zznn = this.zzpr.zzni | this.zzpr.zzmg;
        this.zzpr.zznn = this.zzpr.zzmg ^ this.zzpr.zznn;
        this.zzpr.zznn = this.zzpr.zznw & (this.zzpr.zznn ^ -1);
        this.zzpr.zznn = this.zzpr.zzmy ^ this.zzpr.zznn;
        this.zzpr.zznj = this.zzpr.zznn ^ this.zzpr.zznj;
        this.zzpr.zznn = this.zzpr.zznw | this.zzpr.zzmg;
        this.zzpr.zznn = this.zzpr.zzmo ^ this.zzpr.zznn;
        this.zzpr.zznn = this.zzpr.zzjj & this.zzpr.zznn;
        this.zzpr.zznn = this.zzpr.zzoj ^ this.zzpr.zznn;
        this.zzpr.zzmg = this.zzpr.zzni | this.zzpr.zzmg;
        this.zzpr.zzmg = this.zzpr.zzlq ^ this.zzpr.zzmg;
        this.zzpr.zzmg = this.zzpr.zznw | this.zzpr.zzmg;
        this.zzpr.zzmg = this.zzpr.zzmp ^ this.zzpr.zzmg;
        // zzmg's final value in this block is XORed with zzjj, which at this point is the value
        // folded in above, not zzjj's value at entry.
        this.zzpr.zzmg = this.zzpr.zzmg ^ this.zzpr.zzjj;
        this.zzpr.zzmp = this.zzpr.zzjb & (this.zzpr.zzlb ^ -1);
        this.zzpr.zzmp = this.zzpr.zzle ^ this.zzpr.zzmp;
        this.zzpr.zzlq = this.zzpr.zzid | this.zzpr.zzmp;
        this.zzpr.zzlq = this.zzpr.zzmm ^ this.zzpr.zzlq;
        this.zzpr.zzmp = this.zzpr.zzid | this.zzpr.zzmp;
        this.zzpr.zzmp = this.zzpr.zzlb ^ this.zzpr.zzmp;
        this.zzpr.zzmm = this.zzpr.zzjb & (this.zzpr.zzjj ^ -1);
        this.zzpr.zzmm = this.zzpr.zzmt ^ this.zzpr.zzmm;
        this.zzpr.zzmm = this.zzpr.zzid | this.zzpr.zzmm;
        this.zzpr.zzmm = this.zzpr.zznp ^ this.zzpr.zzmm;
        this.zzpr.zzle = this.zzpr.zzjb & (this.zzpr.zzle ^ -1);
        this.zzpr.zzle = this.zzpr.zzol ^ this.zzpr.zzle;
        this.zzpr.zzle = this.zzpr.zzid | this.zzpr.zzle;
        this.zzpr.zzle = this.zzpr.zzoi ^ this.zzpr.zzle;
        this.zzpr.zzoi = this.zzpr.zzjb & (this.zzpr.zzjj ^ -1);
        // zzjj ^ (zzjb & ~zzjj) is zzjj | zzjb, since the XOR only adds bits of zzjb not already
        // in zzjj. For zzjj = 1010 and zzjb = 1100 that is 1110.
        this.zzpr.zzoi = this.zzpr.zzjj ^ this.zzpr.zzoi;
        this.zzpr.zzol = this.zzpr.zzoi & (this.zzpr.zzid ^ -1);
        this.zzpr.zzol = this.zzpr.zzjb ^ this.zzpr.zzol;
        this.zzpr.zzoi = this.zzpr.zzid | this.zzpr.zzoi;
        this.zzpr.zzlb = this.zzpr.zzjb & this.zzpr.zzlb;
        this.zzpr.zzlb = this.zzpr.zzjj ^ this.zzpr.zzlb;
        this.zzpr.zzoi = this.zzpr.zzlb ^ this.zzpr.zzoi;
        this.zzpr.zznp = this.zzpr.zzid | this.zzpr.zzlb;
        this.zzpr.zznp = this.zzpr.zzmc ^ this.zzpr.zznp;
        this.zzpr.zzmt = this.zzpr.zzjb & (this.zzpr.zzjj ^ -1);
        this.zzpr.zzmt = this.zzpr.zzid | this.zzpr.zzmt;
        this.zzpr.zzmt = this.zzpr.zzmz ^ this.zzpr.zzmt;
        this.zzpr.zznx = this.zzpr.zzjb & this.zzpr.zznx;
        this.zzpr.zznx = this.zzpr.zzit ^ this.zzpr.zznx;
        this.zzpr.zznx = this.zzpr.zzid & this.zzpr.zznx;
        this.zzpr.zznx = this.zzpr.zzmc ^ this.zzpr.zznx;
        this.zzpr.zzlm = this.zzpr.zzok ^ this.zzpr.zzlm;
        this.zzpr.zzlm = this.zzpr.zzki | this.zzpr.zzlm;
        this.zzpr.zzlm = this.zzpr.zzmh ^ this.zzpr.zzlm;
        this.zzpr.zzlm = this.zzpr.zzlm & this.zzpr.zzje;
        this.zzpr.zzlm = this.zzpr.zzla ^ this.zzpr.zzlm;
        // zzjv receives its fold; the block that follows derives every pairing of zzjv with zzij,
        // and then masks those results by zzjf and zzjn.
        this.zzpr.zzjv = this.zzpr.zzlm ^ this.zzpr.zzjv;
        // zzlm and zzla take the two one-sided differences, zzjv & ~zzij and zzij & ~zzjv. With
        // zzjv = 1100 and zzij = 1010 these are 0100 and 0010.
        this.zzpr.zzlm = this.zzpr.zzjv & (this.zzpr.zzij ^ -1);
        this.zzpr.zzla = this.zzpr.zzij & (this.zzpr.zzjv ^ -1);
        this.zzpr.zzmh = this.zzpr.zzla & (this.zzpr.zzjf ^ -1);
        this.zzpr.zzmh = this.zzpr.zzla ^ this.zzpr.zzmh;
        this.zzpr.zzmh = this.zzpr.zzmh & (this.zzpr.zzjn ^ -1);
        this.zzpr.zzla = this.zzpr.zzla & (this.zzpr.zzjf ^ -1);
        this.zzpr.zzla = this.zzpr.zzlm ^ this.zzpr.zzla;
        this.zzpr.zzok = this.zzpr.zzla & (this.zzpr.zzjn ^ -1);
        this.zzpr.zzla = this.zzpr.zzla & (this.zzpr.zzjn ^ -1);
        this.zzpr.zzmc = this.zzpr.zzjv ^ this.zzpr.zzij;
        this.zzpr.zzmz = this.zzpr.zzmc & (this.zzpr.zzjf ^ -1);
        this.zzpr.zzoj = this.zzpr.zzjv & this.zzpr.zzij;
        // zzoj is zzjv & zzij, so zzij & ~zzoj reduces to zzij & ~zzjv. With the same inputs this
        // gives 1010 & 0111 = 0010.
        this.zzpr.zzmo = this.zzpr.zzij & (this.zzpr.zzoj ^ -1);
        this.zzpr.zzkw = this.zzpr.zzmo ^ this.zzpr.zzkw;
        this.zzpr.zzmy = this.zzpr.zzjf | this.zzpr.zzmo;
        this.zzpr.zzmy = this.zzpr.zzlm ^ this.zzpr.zzmy;
        this.zzpr.zzmy = this.zzpr.zzmy ^ this.zzpr.zzjn;
        this.zzpr.zzmk = this.zzpr.zzmo ^ this.zzpr.zzmk;
        this.zzpr.zznh = this.zzpr.zzmk & (this.zzpr.zzjn ^ -1);
        this.zzpr.zzla = this.zzpr.zzmk ^ this.zzpr.zzla;
        this.zzpr.zziq = this.zzpr.zzoj ^ this.zzpr.zziq;
        this.zzpr.zzoh = this.zzpr.zziq ^ this.zzpr.zzoh;
        this.zzpr.zzlr = this.zzpr.zzoj & (this.zzpr.zzjf ^ -1);
        this.zzpr.zzlr = this.zzpr.zzlr & (this.zzpr.zzjn ^ -1);
        this.zzpr.zzlr = this.zzpr.zzmo ^ this.zzpr.zzlr;
        this.zzpr.zzmo = this.zzpr.zzjf | this.zzpr.zzoj;
        this.zzpr.zzks = this.zzpr.zzij | this.zzpr.zzjv;
        this.zzpr.zzmn = this.zzpr.zzks & (this.zzpr.zzjf ^ -1);
        this.zzpr.zzmw = this.zzpr.zzjf | this.zzpr.zzks;
        this.zzpr.zzmw = this.zzpr.zzks ^ this.zzpr.zzmw;
        this.zzpr.zzmw = this.zzpr.zzmw ^ this.zzpr.zzjn;
        this.zzpr.zzkk = this.zzpr.zzjf | this.zzpr.zzks;
        this.zzpr.zzkk = this.zzpr.zzlm ^ this.zzpr.zzkk;
        // zzkx here still holds the zzij | zzjn value set much earlier, which is why no statement
        // between that point and this line writes to it.
        this.zzpr.zzkx = this.zzpr.zzkk ^ this.zzpr.zzkx;
        this.zzpr.zzkk = this.zzpr.zzks & (this.zzpr.zzjf ^ -1);
        this.zzpr.zzkk = this.zzpr.zzoj ^ this.zzpr.zzkk;
        this.zzpr.zzkk = this.zzpr.zzkk & (this.zzpr.zzjn ^ -1);
        this.zzpr.zzlm = this.zzpr.zzks & (this.zzpr.zzij ^ -1);
        this.zzpr.zzok = this.zzpr.zzlm ^ this.zzpr.zzok;
        this.zzpr.zzmz = this.zzpr.zzlm ^ this.zzpr.zzmz;
        this.zzpr.zznb = this.zzpr.zzmz ^ this.zzpr.zznb;
        this.zzpr.zzmz = this.zzpr.zzjn & (this.zzpr.zzmz ^ -1);
        this.zzpr.zzmz = this.zzpr.zzmk ^ this.zzpr.zzmz;
        this.zzpr.zzmk = this.zzpr.zzjf | this.zzpr.zzlm;
        this.zzpr.zzmk = this.zzpr.zzoj ^ this.zzpr.zzmk;
        this.zzpr.zznh = this.zzpr.zzmk ^ this.zzpr.zznh;
        this.zzpr.zzmn = this.zzpr.zzlm ^ this.zzpr.zzmn;
        this.zzpr.zzmn = this.zzpr.zzjn | this.zzpr.zzmn;
        this.zzpr.zzmn = this.zzpr.zziq ^ this.zzpr.zzmn;
        this.zzpr.zzks = this.zzpr.zzjf | this.zzpr.zzks;
        this.zzpr.zzks = this.zzpr.zzmc ^ this.zzpr.zzks;
        this.zzpr.zzkk = this.zzpr.zzks ^ this.zzpr.zzkk;
        // zzjz at this point still holds the value folded in above; only after this update does
        // the code reuse zzjz as scratch for zzie XOR zziu.
        this.zzpr.zzjz = this.zzpr.zzld & this.zzpr.zzjz;
        this.zzpr.zzjz = this.zzpr.zzku ^ this.zzpr.zzjz;
        this.zzpr.zzll = this.zzpr.zzjz | this.zzpr.zzll;
        this.zzpr.zzll = this.zzpr.zzne ^ this.zzpr.zzll;
        // zzie receives its fold from the zzll chain; the long block that follows pairs it with
        // zziu, zzjc, zzjk and zzim to build the zzky, zzng, zzld, zzne, zzlk and zzmc terms.
        this.zzpr.zzie = this.zzpr.zzll ^ this.zzpr.zzie;
        this.zzpr.zzll = this.zzpr.zziu & this.zzpr.zzie;
        this.zzpr.zzne = this.zzpr.zziu & (this.zzpr.zzll ^ -1);
        this.zzpr.zzne = this.zzpr.zzjc | this.zzpr.zzne;
        this.zzpr.zzne = this.zzpr.zzjk & this.zzpr.zzne;
        this.zzpr.zzky = this.zzpr.zzll ^ this.zzpr.zzky;
        this.zzpr.zzky = this.zzpr.zzjk & (this.zzpr.zzky ^ -1);
        this.zzpr.zzng = this.zzpr.zzky ^ this.zzpr.zzng;
        this.zzpr.zzng = this.zzpr.zzko | this.zzpr.zzng;
        this.zzpr.zzky = this.zzpr.zzll & (this.zzpr.zzjc ^ -1);
        this.zzpr.zzky = this.zzpr.zzll ^ this.zzpr.zzky;
        this.zzpr.zzll = this.zzpr.zzjk & this.zzpr.zzky;
        this.zzpr.zzky = this.zzpr.zzjk & (this.zzpr.zzky ^ -1);
        // From here zzjz is scratch, and its value from before this line is no longer read by any
        // later step.
        this.zzpr.zzjz = this.zzpr.zzie ^ this.zzpr.zziu;
        this.zzpr.zzku = this.zzpr.zzjc | this.zzpr.zzjz;
        this.zzpr.zzld = this.zzpr.zzjc | this.zzpr.zzjz;
        this.zzpr.zzld = this.zzpr.zzjz ^ this.zzpr.zzld;
        this.zzpr.zzld = this.zzpr.zzjk & (this.zzpr.zzld ^ -1);
        this.zzpr.zzks = this.zzpr.zzjz & (this.zzpr.zzjc ^ -1);
        this.zzpr.zzks = this.zzpr.zzjz ^ this.zzpr.zzks;
        this.zzpr.zzll = this.zzpr.zzks ^ this.zzpr.zzll;
        this.zzpr.zzne = this.zzpr.zzks ^ this.zzpr.zzne;
        this.zzpr.zzlk = this.zzpr.zzjz ^ this.zzpr.zzlk;
        this.zzpr.zzld = this.zzpr.zzlk ^ this.zzpr.zzld;
        this.zzpr.zzld = this.zzpr.zzim | this.zzpr.zzld;
        this.zzpr.zzld = this.zzpr.zzne ^ this.zzpr.zzld;
        this.zzpr.zzld = this.zzpr.zzko | this.zzpr.zzld;
        this.zzpr.zzne = this.zzpr.zzjk & this.zzpr.zzlk;
        this.zzpr.zzlk = this.zzpr.zzlk & (this.zzpr.zzjk ^ -1);
        this.zzpr.zzjz = this.zzpr.zzjc | this.zzpr.zzjz;
        this.zzpr.zzjz = this.zzpr.zzie ^ this.zzpr.zzjz;
        this.zzpr.zzks = this.zzpr.zzie & (this.zzpr.zziu ^ -1);
        this.zzpr.zzks = this.zzpr.zzks ^ this.zzpr.zzjc;
        this.zzpr.zzlk = this.zzpr.zzks ^ this.zzpr.zzlk;
        this.zzpr.zzmc = this.zzpr.zzjc | this.zzpr.zzie;
        this.zzpr.zzmc = this.zzpr.zzjk & (this.zzpr.zzmc ^ -1);
        this.zzpr.zzmc = this.zzpr.zzjz ^ this.zzpr.zzmc;
        this.zzpr.zzmc = this.zzpr.zzmc & (this.zzpr.zzim ^ -1);
        this.zzpr.zzjz = this.zzpr.zzie | this.zzpr.zziu;
        this.zzpr.zziq = this.zzpr.zzjk & this.zzpr.zzjz;
        this.zzpr.zziq = this.zzpr.zzks ^ this.zzpr.zziq;
        this.zzpr.zzmc = this.zzpr.zziq ^ this.zzpr.zzmc;
        this.zzpr.zzjz = this.zzpr.zzjz & (this.zzpr.zziu ^ -1);
        this.zzpr.zzne = this.zzpr.zzjz ^ this.zzpr.zzne;
        this.zzpr.zzne = this.zzpr.zzim | this.zzpr.zzne;
        this.zzpr.zzne = this.zzpr.zzll ^ this.zzpr.zzne;
        this.zzpr.zzne = this.zzpr.zzko & this.zzpr.zzne;
        this.zzpr.zzkq = this.zzpr.zzie | this.zzpr.zzkq;
        this.zzpr.zzkq = this.zzpr.zzlw ^ this.zzpr.zzkq;
        // zzkl takes its fold from the zzkq chain; the following steps pair it with zzjp, zziz and
        // zzkd to update zzig, zzja and zzii.
        this.zzpr.zzkl = this.zzpr.zzkq ^ this.zzpr.zzkl;
        this.zzpr.zzkq = this.zzpr.zzjp | this.zzpr.zzkl;
        this.zzpr.zznb = this.zzpr.zzkl & (this.zzpr.zznb ^ -1);
        this.zzpr.zznb = this.zzpr.zzla ^ this.zzpr.zznb;
        this.zzpr.zzkw = this.zzpr.zzkl & this.zzpr.zzkw;
        this.zzpr.zzkw = this.zzpr.zzmh ^ this.zzpr.zzkw;
        this.zzpr.zzkw = this.zzpr.zzkw | this.zzpr.zzkd;
        this.zzpr.zzmh = this.zzpr.zzkl & (this.zzpr.zziz ^ -1);
        // zzmh is zzkl & ~zziz, so zziz | zzmh equals zziz | zzkl. With zzkl = 1100 and zziz =
        // 1010: zzmh = 0100 and the OR is 1110.
        this.zzpr.zzla = this.zzpr.zziz | this.zzpr.zzmh;
        this.zzpr.zzlt = this.zzpr.zzkl & (this.zzpr.zzlt ^ -1);
        this.zzpr.zzlt = this.zzpr.zznh ^ this.zzpr.zzlt;
        this.zzpr.zzmo = this.zzpr.zzkl & (this.zzpr.zzmo ^ -1);
        this.zzpr.zzmo = this.zzpr.zzok ^ this.zzpr.zzmo;
        this.zzpr.zzmo = this.zzpr.zzkd | this.zzpr.zzmo;
        this.zzpr.zzok = this.zzpr.zziz | this.zzpr.zzkl;
        this.zzpr.zzlr = this.zzpr.zzkl & this.zzpr.zzlr;
        this.zzpr.zzlr = this.zzpr.zzmy ^ this.zzpr.zzlr;
        this.zzpr.zzkw = this.zzpr.zzlr ^ this.zzpr.zzkw;
        this.zzpr.zzig = this.zzpr.zzkw ^ this.zzpr.zzig;
        this.zzpr.zzkk = this.zzpr.zzkl & (this.zzpr.zzkk ^ -1);
        this.zzpr.zzkk = this.zzpr.zzmz ^ this.zzpr.zzkk;
        this.zzpr.zzmo = this.zzpr.zzkk ^ this.zzpr.zzmo;
        this.zzpr.zzmo = this.zzpr.zzmo ^ this.zzpr.zziu;
        this.zzpr.zzkk = this.zzpr.zzkl & this.zzpr.zziz;
        this.zzpr.zzmz = this.zzpr.zziz & (this.zzpr.zzkl ^ -1);
        this.zzpr.zzkw = this.zzpr.zzjp & (this.zzpr.zzmz ^ -1);
        // zzmz is zziz & ~zzkl, so zziz & ~zzmz reduces to zziz & zzkl. For zziz = 1010 and zzkl =
        // 1100 that is 1000.
        this.zzpr.zzlr = this.zzpr.zziz & (this.zzpr.zzmz ^ -1);
        this.zzpr.zzkx = this.zzpr.zzkl & this.zzpr.zzkx;
        this.zzpr.zzkx = this.zzpr.zzmw ^ this.zzpr.zzkx;
        this.zzpr.zzkx = this.zzpr.zzkd | this.zzpr.zzkx;
        this.zzpr.zzkx = this.zzpr.zzlt ^ this.zzpr.zzkx;
        this.zzpr.zzja = this.zzpr.zzkx ^ this.zzpr.zzja;
        this.zzpr.zzoh = this.zzpr.zzkl & this.zzpr.zzoh;
        this.zzpr.zzoh = this.zzpr.zzmn ^ this.zzpr.zzoh;
        this.zzpr.zzoh = this.zzpr.zzoh & (this.zzpr.zzkd ^ -1);
        this.zzpr.zzoh = this.zzpr.zznb ^ this.zzpr.zzoh;
        this.zzpr.zzii = this.zzpr.zzoh ^ this.zzpr.zzii;
        this.zzpr.zzoh = this.zzpr.zzkl ^ this.zzpr.zziz;
        this.zzpr.zzna = this.zzpr.zzie | this.zzpr.zzna;
        this.zzpr.zzna = this.zzpr.zzlf ^ this.zzpr.zzna;
        this.zzpr.zzin = this.zzpr.zzna ^ this.zzpr.zzin;
        this.zzpr.zzna = this.zzpr.zzie & (this.zzpr.zzjc ^ -1);
        this.zzpr.zzna = this.zzpr.zziu ^ this.zzpr.zzna;
        this.zzpr.zzky = this.zzpr.zzna ^ this.zzpr.zzky;
        this.zzpr.zzna = this.zzpr.zzjc | this.zzpr.zzie;
        this.zzpr.zzna = this.zzpr.zzie ^ this.zzpr.zzna;
        this.zzpr.zzlf = this.zzpr.zzjk & (this.zzpr.zzna ^ -1);
        this.zzpr.zzlf = this.zzpr.zzku ^ this.zzpr.zzlf;
        this.zzpr.zzlf = this.zzpr.zzim | this.zzpr.zzlf;
        this.zzpr.zznk = this.zzpr.zzie | this.zzpr.zznk;
        this.zzpr.zznk = this.zzpr.zznz ^ this.zzpr.zznk;
        // zzil receives its fold; its new value then masks zzny, zzoe, zzlb, zzmt, zzoi, zzol and
        // zzmj, whose results update zzjs, zzje, zzji and zzlj.
        this.zzpr.zzil = this.zzpr.zznk ^ this.zzpr.zzil;
        this.zzpr.zzny = this.zzpr.zzil & this.zzpr.zzny;
        this.zzpr.zzny = this.zzpr.zzmp ^ this.zzpr.zzny;
        this.zzpr.zzny = this.zzpr.zzkn & this.zzpr.zzny;
        this.zzpr.zzoe = this.zzpr.zzil & this.zzpr.zzoe;
        this.zzpr.zzoe = this.zzpr.zzle ^ this.zzpr.zzoe;
        this.zzpr.zzoe = this.zzpr.zzoe | this.zzpr.zzkn;
        this.zzpr.zzlb = this.zzpr.zzil & this.zzpr.zzlb;
        this.zzpr.zzlb = this.zzpr.zznm ^ this.zzpr.zzlb;
        this.zzpr.zzlb = this.zzpr.zzkn | this.zzpr.zzlb;
        this.zzpr.zzmt = this.zzpr.zzil & this.zzpr.zzmt;
        this.zzpr.zzmt = this.zzpr.zzlq ^ this.zzpr.zzmt;
        this.zzpr.zzmt = this.zzpr.zzmt & (this.zzpr.zzkn ^ -1);
        this.zzpr.zzoi = this.zzpr.zzil & this.zzpr.zzoi;
        this.zzpr.zzoi = this.zzpr.zzmm ^ this.zzpr.zzoi;
        this.zzpr.zzlb = this.zzpr.zzoi ^ this.zzpr.zzlb;
        this.zzpr.zzjs = this.zzpr.zzlb ^ this.zzpr.zzjs;
        this.zzpr.zzol = this.zzpr.zzil & (this.zzpr.zzol ^ -1);
        this.zzpr.zzol = this.zzpr.zznp ^ this.zzpr.zzol;
        this.zzpr.zzoe = this.zzpr.zzol ^ this.zzpr.zzoe;
        this.zzpr.zzje = this.zzpr.zzoe ^ this.zzpr.zzje;
        this.zzpr.zzoe = this.zzpr.zzii & (this.zzpr.zzje ^ -1);
        // zzii ^ (zzii & ~zzje) equals zzii & zzje. With zzii = 1100 and zzje = 1010, zzii & ~zzje
        // is 0100 and the XOR yields 1000.
        this.zzpr.zzoe = this.zzpr.zzii ^ this.zzpr.zzoe;
        this.zzpr.zznp = this.zzpr.zzje | this.zzpr.zzii;
        this.zzpr.zzlb = this.zzpr.zzii ^ this.zzpr.zzje;
        this.zzpr.zzoi = this.zzpr.zzii & (this.zzpr.zzje ^ -1);
        this.zzpr.zzny = this.zzpr.zzol ^ this.zzpr.zzny;
        this.zzpr.zzji = this.zzpr.zzny ^ this.zzpr.zzji;
        this.zzpr.zzmj = this.zzpr.zzil & this.zzpr.zzmj;
        this.zzpr.zzmj = this.zzpr.zznx ^ this.zzpr.zzmj;
        this.zzpr.zzmt = this.zzpr.zzmj ^ this.zzpr.zzmt;
        this.zzpr.zzlj = this.zzpr.zzmt ^ this.zzpr.zzlj;
        this.zzpr.zzmt = this.zzpr.zzii | this.zzpr.zzlj;
        this.zzpr.zzmj = this.zzpr.zzii & (this.zzpr.zzlj ^ -1);
        this.zzpr.zzkp = this.zzpr.zzkp & (this.zzpr.zzie ^ -1);
        this.zzpr.zzkp = this.zzpr.zzns ^ this.zzpr.zzkp;
        // zzkj takes its fold from the zzkp chain, which started from zzkp's incoming value; zzkp
        // is then reused as scratch for zzjt & zzkj.
        this.zzpr.zzkj = this.zzpr.zzkp ^ this.zzpr.zzkj;
        this.zzpr.zzkp = this.zzpr.zzjt & this.zzpr.zzkj;
        this.zzpr.zzns = this.zzpr.zzjl ^ this.zzpr.zzkj;
        this.zzpr.zznx = this.zzpr.zzjt & this.zzpr.zzns;
        this.zzpr.zzny = this.zzpr.zzjl & (this.zzpr.zzkj ^ -1);
        this.zzpr.zzol = this.zzpr.zzkj | this.zzpr.zzny;
        this.zzpr.zzmm = this.zzpr.zzjl | this.zzpr.zzkj;
        this.zzpr.zzlq = this.zzpr.zzkj & (this.zzpr.zzjl ^ -1);
        // zzlq is zzkj & ~zzjl, so zzkj & ~zzlq reduces to zzkj & zzjl. With zzkj = 1100 and zzjl
        // = 1010: zzlq = 0100 and the result is 1000.
        this.zzpr.zznm = this.zzpr.zzkj & (this.zzpr.zzlq ^ -1);
        this.zzpr.zzle = this.zzpr.zzkb & (this.zzpr.zzlq ^ -1);
        this.zzpr.zzmp = this.zzpr.zzie & (this.zzpr.zzjc ^ -1);
        this.zzpr.zznk = this.zzpr.zzmp & (this.zzpr.zzjk ^ -1);
        this.zzpr.zznk = this.zzpr.zzim | this.zzpr.zznk;
        this.zzpr.zznk = this.zzpr.zzlk ^ this.zzpr.zznk;
        this.zzpr.zzng = this.zzpr.zznk ^ this.zzpr.zzng;
        // zzjr takes its fold, and immediately masks zznn, zzlo, zzlu and zzls; those feed the
        // second folds into zzis, zzjo and zziw.
        this.zzpr.zzjr = this.zzpr.zzng ^ this.zzpr.zzjr;
        this.zzpr.zznn = this.zzpr.zzjr & (this.zzpr.zznn ^ -1);
        this.zzpr.zznn = this.zzpr.zznj ^ this.zzpr.zznn;
        this.zzpr.zzis = this.zzpr.zznn ^ this.zzpr.zzis;
        this.zzpr.zznn = this.zzpr.zzis & (this.zzpr.zzja ^ -1);
        this.zzpr.zznj = this.zzpr.zzji | this.zzpr.zzis;
        this.zzpr.zzng = this.zzpr.zzis & this.zzpr.zzja;
        this.zzpr.zzlo = this.zzpr.zzjr & (this.zzpr.zzlo ^ -1);
        this.zzpr.zzlo = this.zzpr.zzof ^ this.zzpr.zzlo;
        this.zzpr.zzlo = this.zzpr.zzlo ^ this.zzpr.zzie;
        this.zzpr.zzof = this.zzpr.zzlo & this.zzpr.zzmo;
        this.zzpr.zzlu = this.zzpr.zzjr & (this.zzpr.zzlu ^ -1);
        this.zzpr.zzlu = this.zzpr.zzmg ^ this.zzpr.zzlu;
        this.zzpr.zzjo = this.zzpr.zzlu ^ this.zzpr.zzjo;
        this.zzpr.zzlu = this.zzpr.zzjo & (this.zzpr.zzii ^ -1);
        this.zzpr.zzmg = this.zzpr.zzii | this.zzpr.zzjo;
        this.zzpr.zzls = this.zzpr.zzjr & this.zzpr.zzls;
        this.zzpr.zzls = this.zzpr.zzog ^ this.zzpr.zzls;
        this.zzpr.zziw = this.zzpr.zzls ^ this.zzpr.zziw;
        this.zzpr.zzls = this.zzpr.zziw & (this.zzpr.zzje ^ -1);
        this.zzpr.zzog = this.zzpr.zzje | this.zzpr.zziw;
        this.zzpr.zzmp = this.zzpr.zzjk & this.zzpr.zzmp;
        this.zzpr.zzmp = this.zzpr.zzna ^ this.zzpr.zzmp;
        this.zzpr.zzmp = this.zzpr.zzim | this.zzpr.zzmp;
        this.zzpr.zzmp = this.zzpr.zzky ^ this.zzpr.zzmp;
        this.zzpr.zzne = this.zzpr.zzmp ^ this.zzpr.zzne;
        // zzjd receives its fold; almost every step after this combines zzjd with zzmm, zzkj,
        // zzjl, zzlq, zzol, zzni, zzns or zznm, so all of them depend on this update.
        this.zzpr.zzjd = this.zzpr.zzne ^ this.zzpr.zzjd;
        this.zzpr.zzne = this.zzpr.zzjd & (this.zzpr.zzmm ^ -1);
        this.zzpr.zzne = this.zzpr.zzjt & this.zzpr.zzne;
        this.zzpr.zzky = this.zzpr.zzjd & (this.zzpr.zzkj ^ -1);
        this.zzpr.zzky = this.zzpr.zzjt | this.zzpr.zzky;
        this.zzpr.zzmm = this.zzpr.zzmm ^ this.zzpr.zzjd;
        this.zzpr.zzne = this.zzpr.zzmm ^ this.zzpr.zzne;
        this.zzpr.zzna = this.zzpr.zzjd & this.zzpr.zzjl;
        this.zzpr.zzna = this.zzpr.zzkj ^ this.zzpr.zzna;
        this.zzpr.zzna = this.zzpr.zzjt & this.zzpr.zzna;
        this.zzpr.zznk = this.zzpr.zzjd & (this.zzpr.zzlq ^ -1);
        this.zzpr.zznk = this.zzpr.zzny ^ this.zzpr.zznk;
        this.zzpr.zzlk = this.zzpr.zzjt & this.zzpr.zznk;
        this.zzpr.zzlk = this.zzpr.zznm ^ this.zzpr.zzlk;
        this.zzpr.zznz = this.zzpr.zzjd & this.zzpr.zzol;
        this.zzpr.zznz = this.zzpr.zzjl ^ this.zzpr.zznz;
        this.zzpr.zzkp = this.zzpr.zznz ^ this.zzpr.zzkp;
        this.zzpr.zzkp = this.zzpr.zzkb & this.zzpr.zzkp;
        this.zzpr.zznz = this.zzpr.zzni | this.zzpr.zzjd;
        this.zzpr.zzku = this.zzpr.zzif | this.zzpr.zznz;
        this.zzpr.zznz = this.zzpr.zzif | this.zzpr.zznz;
        this.zzpr.zznz = this.zzpr.zzjd ^ this.zzpr.zznz;
        this.zzpr.zznb = this.zzpr.zzjd & (this.zzpr.zzjl ^ -1);
        this.zzpr.zznb = this.zzpr.zzns ^ this.zzpr.zznb;
        this.zzpr.zzmn = this.zzpr.zzjt & this.zzpr.zznb;
        this.zzpr.zznb = this.zzpr.zznb & (this.zzpr.zzjt ^ -1);
        this.zzpr.zzkx = this.zzpr.zzjd & (this.zzpr.zznm ^ -1);
        this.zzpr.zzkx = this.zzpr.zzkj ^ this.zzpr.zzkx;
        this.zzpr.zzlt = this.zzpr.zzjd & this.zzpr.zzni;
        this.zzpr.zzmw = this.zzpr.zzlt & (this.zzpr.zzjl ^ -1);
        this.zzpr.zzmw = this.zzpr.zzmr ^ this.zzpr.zzmw;
        this.zzpr.zzmw = this.zzpr.zzmw & (this.zzpr.zzme ^ -1);
        this.zzpr.zzmy = this.zzpr.zzlt & (this.zzpr.zzif ^ -1);
        this.zzpr.zznh = this.zzpr.zzlt ^ this.zzpr.zzif;
        this.zzpr.zznh = this.zzpr.zznh | this.zzpr.zzjl;
        this.zzpr.zznh = this.zzpr.zzlt ^ this.zzpr.zznh;
        this.zzpr.zznh = this.zzpr.zzme | this.zzpr.zznh;
        this.zzpr.zzlw = this.zzpr.zzjd & (this.zzpr.zzlq ^ -1);
        this.zzpr.zzlw = this.zzpr.zzlq ^ this.zzpr.zzlw;
        this.zzpr.zzlw = this.zzpr.zzlw & (this.zzpr.zzjt ^ -1);
        this.zzpr.zzlw = this.zzpr.zznk ^ this.zzpr.zzlw;
        this.zzpr.zzle = this.zzpr.zzlw ^ this.zzpr.zzle;
        this.zzpr.zzlw = this.zzpr.zzni ^ this.zzpr.zzjd;
        this.zzpr.zzku = this.zzpr.zzlw ^ this.zzpr.zzku;
        this.zzpr.zznk = this.zzpr.zzjl & this.zzpr.zzku;
        this.zzpr.zznk = this.zzpr.zzme | this.zzpr.zznk;
        this.zzpr.zzku = this.zzpr.zzjl & (this.zzpr.zzku ^ -1);
        this.zzpr.zzll = this.zzpr.zzif | this.zzpr.zzlw;
        this.zzpr.zzjz = this.zzpr.zzll | this.zzpr.zzjl;
        this.zzpr.zzjz = this.zzpr.zznz ^ this.zzpr.zzjz;
        this.zzpr.zznh = this.zzpr.zzjz ^ this.zzpr.zznh;
        this.zzpr.zznh = this.zzpr.zzin & this.zzpr.zznh;
        this.zzpr.zzll = this.zzpr.zzll & (this.zzpr.zzjl ^ -1);
        this.zzpr.zzjz = this.zzpr.zzjd & (this.zzpr.zzni ^ -1);
        this.zzpr.zzlv = this.zzpr.zzjz ^ this.zzpr.zzlv;
        this.zzpr.zzlv = this.zzpr.zzlv & (this.zzpr.zzme ^ -1);
        this.zzpr.zznz = this.zzpr.zzjz ^ this.zzpr.zzif;
        this.zzpr.zzjz = this.zzpr.zzjd & (this.zzpr.zzjz ^ -1);
        this.zzpr.zzjz = this.zzpr.zzif | this.zzpr.zzjz;
        this.zzpr.zzjz = this.zzpr.zzlt ^ this.zzpr.zzjz;
        this.zzpr.zzjz = this.zzpr.zzjl & (this.zzpr.zzjz ^ -1);
        this.zzpr.zzjz = this.zzpr.zzlw ^ this.zzpr.zzjz;
        this.zzpr.zziq = this.zzpr.zzjd & this.zzpr.zzlq;
        this.zzpr.zziq = this.zzpr.zzlq ^ this.zzpr.zziq;
        this.zzpr.zziq = this.zzpr.zzjt & (this.zzpr.zziq ^ -1);
        this.zzpr.zziq = this.zzpr.zzmm ^ this.zzpr.zziq;
        this.zzpr.zzkp = this.zzpr.zziq ^ this.zzpr.zzkp;
        this.zzpr.zziq = this.zzpr.zzjd & (this.zzpr.zzjl ^ -1);
        this.zzpr.zziq = this.zzpr.zzkj ^ this.zzpr.zziq;
        this.zzpr.zznb = this.zzpr.zziq ^ this.zzpr.zznb;
        this.zzpr.zznb = this.zzpr.zzkb & (this.zzpr.zznb ^ -1);
        this.zzpr.zzmm = this.zzpr.zzjt & (this.zzpr.zziq ^ -1);
        this.zzpr.zzmm = this.zzpr.zzkx ^ this.zzpr.zzmm;
        this.zzpr.zzmm = this.zzpr.zzkb & this.zzpr.zzmm;
        this.zzpr.zzkx = this.zzpr.zzjd & (this.zzpr.zzns ^ -1);
        this.zzpr.zzkx = this.zzpr.zzns ^ this.zzpr.zzkx;
        this.zzpr.zznx = this.zzpr.zzkx ^ this.zzpr.zznx;
        this.zzpr.zznx = this.zzpr.zzkb & (this.zzpr.zznx ^ -1);
        this.zzpr.zznx = this.zzpr.zzlk ^ this.zzpr.zznx;
        this.zzpr.zznx = this.zzpr.zzih | this.zzpr.zznx;
        this.zzpr.zzkx = this.zzpr.zzjt & (this.zzpr.zzkx ^ -1);
        this.zzpr.zzlk = this.zzpr.zzjd & (this.zzpr.zzny ^ -1);
        this.zzpr.zzlk = this.zzpr.zzns ^ this.zzpr.zzlk;
        this.zzpr.zzlk = this.zzpr.zzjt | this.zzpr.zzlk;
        this.zzpr.zzlk = this.zzpr.zziq ^ this.zzpr.zzlk;
        this.zzpr.zzmm = this.zzpr.zzlk ^ this.zzpr.zzmm;
        this.zzpr.zznx = this.zzpr.zzmm ^ this.zzpr.zznx;
        // The second fold into zzik; steps above used the earlier zzik, and the next line uses
        // this new one to mask zznj.
        this.zzpr.zzik = this.zzpr.zznx ^ this.zzpr.zzik;
        this.zzpr.zznj = this.zzpr.zzik & this.zzpr.zznj;
        this.zzpr.zznx = this.zzpr.zzjd & (this.zzpr.zzjl ^ -1);
        this.zzpr.zznx = this.zzpr.zznm ^ this.zzpr.zznx;
        this.zzpr.zznm = this.zzpr.zzjt & (this.zzpr.zznx ^ -1);
        this.zzpr.zznm = this.zzpr.zznx ^ this.zzpr.zznm;
        this.zzpr.zznx = this.zzpr.zzjd & this.zzpr.zzkj;
        this.zzpr.zznx = this.zzpr.zzns ^ this.zzpr.zznx;
        this.zzpr.zzns = this.zzpr.zzjt & this.zzpr.zznx;
        this.zzpr.zzns = this.zzpr.zzjl ^ this.zzpr.zzns;
        this.zzpr.zzns = this.zzpr.zzkb & this.zzpr.zzns;
        this.zzpr.zzns = this.zzpr.zzna ^ this.zzpr.zzns;
        this.zzpr.zzns = this.zzpr.zzih | this.zzpr.zzns;
        this.zzpr.zzky = this.zzpr.zznx ^ this.zzpr.zzky;
        this.zzpr.zznb = this.zzpr.zzky ^ this.zzpr.zznb;
        this.zzpr.zzns = this.zzpr.zznb ^ this.zzpr.zzns;
        this.zzpr.zziy = this.zzpr.zzns ^ this.zzpr.zziy;
        this.zzpr.zzns = this.zzpr.zzjo & (this.zzpr.zziy ^ -1);
        // zzns is zzjo & ~zziy, so zzjo & ~zzns reduces to zzjo & zziy. For zzjo = 1100 and zziy =
        // 1010 that gives 1000.
        this.zzpr.zznb = this.zzpr.zzjo & (this.zzpr.zzns ^ -1);
        this.zzpr.zzmg = this.zzpr.zzns ^ this.zzpr.zzmg;
        this.zzpr.zzmg = this.zzpr.zzmg & (this.zzpr.zzlj ^ -1);
        this.zzpr.zzmg = this.zzpr.zziy ^ this.zzpr.zzmg;
        this.zzpr.zzky = this.zzpr.zzii | this.zzpr.zzns;
        this.zzpr.zzky = this.zzpr.zzjo ^ this.zzpr.zzky;
        this.zzpr.zzky = this.zzpr.zzlj | this.zzpr.zzky;
        this.zzpr.zznx = this.zzpr.zzii | this.zzpr.zzns;
        this.zzpr.zzna = this.zzpr.zzns & (this.zzpr.zzii ^ -1);
        this.zzpr.zzmm = this.zzpr.zziy & (this.zzpr.zzjo ^ -1);
        this.zzpr.zzlk = this.zzpr.zzii | this.zzpr.zzmm;
        this.zzpr.zziq = this.zzpr.zzii | this.zzpr.zzmm;
        this.zzpr.zziq = this.zzpr.zznb ^ this.zzpr.zziq;
        this.zzpr.zznb = this.zzpr.zzjo | this.zzpr.zzmm;
        this.zzpr.zzlk = this.zzpr.zznb ^ this.zzpr.zzlk;
        this.zzpr.zzlk = this.zzpr.zzlj | this.zzpr.zzlk;
        this.zzpr.zznb = this.zzpr.zznb & (this.zzpr.zzii ^ -1);
        this.zzpr.zznb = this.zzpr.zziy ^ this.zzpr.zznb;
        this.zzpr.zzlk = this.zzpr.zznb ^ this.zzpr.zzlk;
        this.zzpr.zzmm = this.zzpr.zzmm & (this.zzpr.zzii ^ -1);
        this.zzpr.zzmm = this.zzpr.zzns ^ this.zzpr.zzmm;
        this.zzpr.zzmj = this.zzpr.zzmm ^ this.zzpr.zzmj;
        this.zzpr.zzmm = this.zzpr.zzjo | this.zzpr.zziy;
        this.zzpr.zzlu = this.zzpr.zzmm ^ this.zzpr.zzlu;
        this.zzpr.zzmm = this.zzpr.zzlj & (this.zzpr.zzlu ^ -1);
        this.zzpr.zzmm = this.zzpr.zziy ^ this.zzpr.zzmm;
        this.zzpr.zzky = this.zzpr.zzlu ^ this.zzpr.zzky;
        this.zzpr.zzlu = this.zzpr.zziy ^ this.zzpr.zzii;
        this.zzpr.zzns = this.zzpr.zzlu | this.zzpr.zzlj;
        this.zzpr.zzns = this.zzpr.zzna ^ this.zzpr.zzns;
        this.zzpr.zzlu = this.zzpr.zzlu | this.zzpr.zzlj;
        this.zzpr.zzlu = this.zzpr.zziq ^ this.zzpr.zzlu;
        this.zzpr.zziq = this.zzpr.zziy ^ this.zzpr.zzjo;
        this.zzpr.zznx = this.zzpr.zziq ^ this.zzpr.zznx;
        this.zzpr.zzmt = this.zzpr.zznx ^ this.zzpr.zzmt;
        this.zzpr.zznx = this.zzpr.zzjd & this.zzpr.zzol;
        this.zzpr.zzkx = this.zzpr.zznx ^ this.zzpr.zzkx;
        this.zzpr.zzkx = this.zzpr.zzkb & this.zzpr.zzkx;
        this.zzpr.zzkx = this.zzpr.zzne ^ this.zzpr.zzkx;
        this.zzpr.zzkx = this.zzpr.zzkx & (this.zzpr.zzih ^ -1);
        this.zzpr.zzkx = this.zzpr.zzle ^ this.zzpr.zzkx;
        // zzki is folded a second time. The following lines store zzki & ~zzjs into both zzkx and
        // zzle, and zzki & zzjs into zzne, zznx and zznb.
        this.zzpr.zzki = this.zzpr.zzkx ^ this.zzpr.zzki;
        this.zzpr.zzkx = this.zzpr.zzki & (this.zzpr.zzjs ^ -1);
        this.zzpr.zzle = this.zzpr.zzki & (this.zzpr.zzjs ^ -1);
        this.zzpr.zzne = this.zzpr.zzki & this.zzpr.zzjs;
        this.zzpr.zznx = this.zzpr.zzki & this.zzpr.zzjs;
        this.zzpr.zziq = this.zzpr.zzki & this.zzpr.zzig;
        this.zzpr.zzna = this.zzpr.zzjs ^ this.zzpr.zzki;
        this.zzpr.zzna = this.zzpr.zzig & this.zzpr.zzna;
        this.zzpr.zznb = this.zzpr.zzki & this.zzpr.zzjs;
        this.zzpr.zzol = this.zzpr.zzjd & this.zzpr.zzol;
        this.zzpr.zzol = this.zzpr.zzny ^ this.zzpr.zzol;
        this.zzpr.zzmn = this.zzpr.zzol ^ this.zzpr.zzmn;
        this.zzpr.zzmn = this.zzpr.zzkb & (this.zzpr.zzmn ^ -1);
        this.zzpr.zzmn = this.zzpr.zznm ^ this.zzpr.zzmn;
        this.zzpr.zzmn = this.zzpr.zzmn & (this.zzpr.zzih ^ -1);
        this.zzpr.zzmn = this.zzpr.zzkp ^ this.zzpr.zzmn;
        // zzjy receives its fold from the zzmn chain, and zzmn is then reused as scratch for zzni
        // & ~zzjd.
        this.zzpr.zzjy = this.zzpr.zzmn ^ this.zzpr.zzjy;
        this.zzpr.zzmn = this.zzpr.zzni & (this.zzpr.zzjd ^ -1);
        this.zzpr.zzkp = this.zzpr.zzmn | this.zzpr.zzjd;
        this.zzpr.zznm = this.zzpr.zzkp & (this.zzpr.zzif ^ -1);
        this.zzpr.zznm = this.zzpr.zzni ^ this.zzpr.zznm;
        this.zzpr.zzll = this.zzpr.zznm ^ this.zzpr.zzll;
        this.zzpr.zznk = this.zzpr.zzll ^ this.zzpr.zznk;
        this.zzpr.zznh = this.zzpr.zznk ^ this.zzpr.zznh;
        // zznh's final value is XORed with zzjc; the next statements store zzmo | zznh into both
        // zznk and zzol, and zznh & ~zzmo into both zzll and zzny.
        this.zzpr.zznh = this.zzpr.zznh ^ this.zzpr.zzjc;
        this.zzpr.zznk = this.zzpr.zzmo | this.zzpr.zznh;
        this.zzpr.zzll = this.zzpr.zznh & (this.zzpr.zzmo ^ -1);
        this.zzpr.zzol = this.zzpr.zzmo | this.zzpr.zznh;
        this.zzpr.zzny = this.zzpr.zznh & (this.zzpr.zzmo ^ -1);
        this.zzpr.zzku = this.zzpr.zznm ^ this.zzpr.zzku;
        this.zzpr.zzkp = this.zzpr.zzkp & (this.zzpr.zzif ^ -1);
        this.zzpr.zzkp = this.zzpr.zzkp & (this.zzpr.zzjl ^ -1);
        this.zzpr.zzkp = this.zzpr.zzmy ^ this.zzpr.zzkp;
        this.zzpr.zzkp = this.zzpr.zzin & (this.zzpr.zzkp ^ -1);
        this.zzpr.zzno = this.zzpr.zzmn ^ this.zzpr.zzno;
        this.zzpr.zzno = this.zzpr.zzno | this.zzpr.zzjl;
        this.zzpr.zzno = this.zzpr.zzif ^ this.zzpr.zzno;
        this.zzpr.zzno = this.zzpr.zzme | this.zzpr.zzno;
        this.zzpr.zzmy = this.zzpr.zzif | this.zzpr.zzmn;
        this.zzpr.zzmy = this.zzpr.zzni ^ this.zzpr.zzmy;
        this.zzpr.zzlq = this.zzpr.zzjl & this.zzpr.zzmy;
        this.zzpr.zzlq = this.zzpr.zznz ^ this.zzpr.zzlq;
        this.zzpr.zzlq = this.zzpr.zzlq & (this.zzpr.zzme ^ -1);
        this.zzpr.zzlq = this.zzpr.zzjz ^ this.zzpr.zzlq;
        this.zzpr.zzmy = this.zzpr.zzmy & (this.zzpr.zzjl ^ -1);
        this.zzpr.zzmy = this.zzpr.zzlw ^ this.zzpr.zzmy;
        this.zzpr.zzno = this.zzpr.zzmy ^ this.zzpr.zzno;
        this.zzpr.zzmy = this.zzpr.zzmn & (this.zzpr.zzif ^ -1);
        this.zzpr.zzmy = this.zzpr.zzmn ^ this.zzpr.zzmy;
        this.zzpr.zzmy = this.zzpr.zzjl & this.zzpr.zzmy;
        this.zzpr.zzmy = this.zzpr.zzmr ^ this.zzpr.zzmy;
        this.zzpr.zzmw = this.zzpr.zzmy ^ this.zzpr.zzmw;
        this.zzpr.zzmw = this.zzpr.zzin & (this.zzpr.zzmw ^ -1);
        this.zzpr.zzmw = this.zzpr.zzlq ^ this.zzpr.zzmw;
        // zzjq receives its last fold. The following lines store zzjq & ~zzji into zzmw and zzmy,
        // zzji XOR zzjq into zzlq, and zzjq & zzji into zzmr and zzjz.
        this.zzpr.zzjq = this.zzpr.zzmw ^ this.zzpr.zzjq;
        this.zzpr.zzmw = this.zzpr.zzjq & (this.zzpr.zzji ^ -1);
        this.zzpr.zzlq = this.zzpr.zzji ^ this.zzpr.zzjq;
        this.zzpr.zzmy = this.zzpr.zzjq & (this.zzpr.zzji ^ -1);
        this.zzpr.zzmr = this.zzpr.zzjq & this.zzpr.zzji;
        this.zzpr.zzjz = this.zzpr.zzjq & this.zzpr.zzji;
        // The last write in the method. When zza returns, its only output is the set of values
        // left in the zzbn fields, including the scratch fields written last.
        this.zzpr.zzks = this.zzpr.zzif | this.zzpr.zzmn;
        this.zzpr.zzks = this.zzpr.zzlw ^ this.zzpr.zzks;
    }
}
