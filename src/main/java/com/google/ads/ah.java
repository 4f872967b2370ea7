/*
 * Applies one fixed, straight-line sequence of integer bitwise operations (AND, OR, XOR, and NOT
 * written as x ^ -1) to the fields of the az object given to the constructor, changing it in
 * place. ah keeps only that reference, and the al method a does all the work: it reads the current
 * field values, combines them and writes the results back. The outcome of a call therefore depends
 * on the state left by the previous call, and successive calls build on each other. There are no
 * branches or loops, so every call runs the same steps in the same order whatever the values are.
 * Many fields act both as lasting values updated with ^= and as scratch slots that are overwritten
 * and then read again, so reordering any two statements can change the result.
 */
package com.google.ads;

final class ah implements al {
    /**
     * The only state held here. It is set once in the constructor and never reassigned in this
     * class, so every call to a() works on the same az object.
     */
    private az a;

    /**
     * Stores the caller's reference rather than a copy, so anything else holding the same az
     * object sees every change a() makes.
     */
    ah(az state) {
        this(state, (byte) 0);
    }

    private ah(az state, byte unused) {
        // A null state is accepted here without complaint; the first field access inside a() would
        // then throw NullPointerException.
        a = state;
    }

    /**
     * Performs the whole update in one pass with no early return. If it throws partway through,
     * the fields are left partly updated, because each assignment takes effect at once.
     */
    @Override
    public final void a(byte[] firstBuffer, byte[] secondBuffer) {
        // Throughout, x ^ -1 is bitwise NOT, since -1 has every bit set: for x = 5 it gives -6. So
        // a & (b ^ -1) keeps the bits of a that are clear in b; for example 12 & ~10 is 0b1100 &
        // 0b...0101 = 4.
        a.ce = a.bq ^ a.ce;
        a.ce ^= a.z;
        // bS takes the ce built on the two lines above. ce is reassigned soon after, so this
        // update must stay ahead of that reassignment or bS would absorb the wrong value.
        a.bS ^= a.ce;
        a.br = a.z & a.br;
        a.br ^= a.bU;
        a.bU = a.b ^ a.ad;
        a.ce = a.bU ^ a.N;
        // Together with the next line this yields N & ~bU. With N = 6 (0110) and bU = 3 (0011): N
        // | bU = 7, and 7 ^ 3 = 4, the same as 0110 & 1100.
        a.bq = a.N | a.bU;
        a.bq ^= a.bU;
        a.av ^= a.bq;
        // bq was just overwritten and folded into av, so N | bU has to be recomputed here rather
        // than reused.
        a.bq = a.N | a.bU;
        a.bq &= a.al ^ -1;
        a.bq ^= a.bZ;
        a.bP ^= a.bq;
        a.bq = a.b & (a.N ^ -1);
        a.bq ^= a.ad;
        a.bq |= a.al;
        a.bq ^= a.bI;
        a.bq |= a.V;
        // av is read here before it is rebuilt from b, r and z on the next line. Swapping the two
        // would feed the new av into bq.
        a.bq ^= a.av;
        a.av = a.b ^ a.r;
        a.av &= a.z;
        a.av ^= a.bR;
        a.av = a.al & (a.av ^ -1);
        a.av ^= a.br;
        a.aV ^= a.av;
        // A is updated before the following lines read it, so aV and av derive from the new A, not
        // the incoming one. A field updated with ^= keeps its old bits mixed with a computed mask;
        // XORing the same mask in again would restore it.
        a.A ^= a.aV;
        a.aV = a.A & (a.Q ^ -1);
        a.av = a.Q | a.A;
        a.bR = a.ad & a.b;
        a.bI = a.bR & a.al;
        a.bI ^= a.bL;
        a.bI &= a.V ^ -1;
        a.bF ^= a.bR;
        a.as ^= a.bF;
        a.as |= a.V;
        // The incoming bF has already been consumed by as on the line above, which is why bF can
        // be reused as a scratch slot here.
        a.bF = a.bR & (a.N ^ -1);
        a.bF ^= a.bU;
        a.bF |= a.al;
        a.bF ^= a.ce;
        a.aH ^= a.bF;
        a.aH |= a.F;
        a.aH ^= a.au;
        a.ag ^= a.aH;
        a.aH = a.Q & (a.ag ^ -1);
        a.au = a.A & (a.ag ^ -1);
        a.bF = a.N | a.bR;
        a.bF ^= a.aN;
        a.aN = a.bR & (a.N ^ -1);
        // Combined with the previous line this gives bR & N. With bR = 12 and N = 10: 12 & ~10 =
        // 4, and 4 ^ 12 = 8, which is 12 & 10.
        a.aN ^= a.bR;
        a.bU = a.aN & (a.al ^ -1);
        a.bU ^= a.aL;
        a.bI ^= a.bU;
        a.bI |= a.F;
        a.bI ^= a.bq;
        a.ai ^= a.bI;
        // From here on, ai is read only in its freshly updated form. It feeds a long run of values
        // built from g, M and o.
        a.bI = a.g & a.ai;
        a.bq = a.g & (a.ai ^ -1);
        a.bq &= a.o;
        a.bq ^= a.ai;
        a.bh ^= a.ai;
        a.bU = a.ai & (a.M ^ -1);
        // aL and bU receive the same value g & bU. From this point they diverge, because bU is
        // then XORed with ai and masked by o.
        a.aL = a.g & a.bU;
        a.bU = a.g & a.bU;
        a.bU ^= a.ai;
        a.cf ^= a.bU;
        a.bU &= a.o ^ -1;
        a.bU ^= a.ai;
        a.bL = a.M & (a.ai ^ -1);
        a.bZ = a.g & a.bL;
        a.bZ ^= a.bL;
        a.bZ &= a.o ^ -1;
        a.bL = a.g & a.bL;
        a.bL = a.o & (a.bL ^ -1);
        a.bL ^= a.bh;
        a.bh = a.M | a.ai;
        a.bc = a.g & (a.bh ^ -1);
        a.bI ^= a.bh;
        a.bI = a.o & (a.bI ^ -1);
        a.bC = a.bh & (a.ai ^ -1);
        a.bC = a.g & (a.bC ^ -1);
        a.bC ^= a.bh;
        // bh is reused as a scratch slot: its earlier value M | ai has been consumed by bc, bI and
        // bC above, and bh now holds M & ai.
        a.bh = a.M & a.ai;
        a.aT = a.bh ^ a.g;
        a.aT = a.o | a.aT;
        a.be = a.ai & (a.bh ^ -1);
        a.bg = a.g & (a.be ^ -1);
        a.ao = a.bg & a.o;
        a.bg = a.o | a.bg;
        a.bg = a.cd ^ a.bg;
        a.be = a.g & (a.be ^ -1);
        a.be = a.bh ^ a.be;
        a.aT ^= a.be;
        a.aO = a.bh ^ a.aO;
        a.aO = a.o & a.aO;
        a.aO = a.cd ^ a.aO;
        // cd is overwritten only after its incoming value has been folded into bg and aO, so those
        // two must keep their place above this line.
        a.cd = a.M ^ a.ai;
        a.bG = a.g & (a.cd ^ -1);
        a.bG = a.bh ^ a.bG;
        a.bI ^= a.bG;
        a.cd = a.cd ^ a.g;
        a.ao ^= a.cd;
        a.cb = a.aN ^ a.cb;
        a.cb = a.V | a.cb;
        a.cb ^= a.bf;
        a.cb = a.cb & (a.F ^ -1);
        a.cb ^= a.bP;
        a.k = a.cb ^ a.k;
        // bR held ad & b, so this gives ad & ~b. For example, with ad = 12 and b = 10 it gives 12
        // & ~8 = 4, which is 12 & ~10.
        a.bR = a.ad & (a.bR ^ -1);
        a.bR = a.N | a.bR;
        a.bR ^= a.bY;
        a.bY = a.al & (a.bR ^ -1);
        a.bY = a.ce ^ a.bY;
        a.am = a.bY ^ a.am;
        a.bR = a.bR & (a.al ^ -1);
        a.bR = a.bF ^ a.bR;
        a.as ^= a.bR;
        a.as = a.as & (a.F ^ -1);
        a.as = a.am ^ a.as;
        a.i ^= a.as;
        // Several slots receive identical values here: as and bP both get i & ~G, and am, bY and
        // cb all get i & G. Each copy is later modified in its own way, so they must not be merged
        // into one field.
        a.as = a.i & (a.G ^ -1);
        a.am = a.i & a.G;
        a.bR = a.am & (a.y ^ -1);
        a.bF = a.am & (a.y ^ -1);
        a.bY = a.i & a.G;
        a.ce = a.i & (a.G ^ -1);
        // i & ~G shares no bits with G, so XORing G in acts as an OR and the result is i | G. With
        // i = 5 and G = 3: 5 & ~3 = 4, and 4 ^ 3 = 7.
        a.ce = a.G ^ a.ce;
        a.cb = a.i & a.G;
        a.bP = a.i & (a.G ^ -1);
        a.bf = a.j & (a.b ^ -1);
        a.bw ^= a.bf;
        a.bw = a.bw & (a.al ^ -1);
        a.bw ^= a.br;
        a.bV ^= a.bw;
        // E is updated here, and the long block after it derives bq, bV, bw, aN, bG and others
        // from the new E together with a and ac.
        a.E ^= a.bV;
        a.aL = a.E | a.aL;
        a.aL ^= a.bq;
        a.bC = a.E | a.bC;
        a.bC ^= a.be;
        a.bZ = a.E | a.bZ;
        a.bZ ^= a.aT;
        a.bN ^= a.E;
        a.aT = a.a | a.E;
        // aT is a | E at this point, so be becomes a & ~E. aD receives the same value a few lines
        // below, but through a separate computation.
        a.be = a.aT & (a.E ^ -1);
        a.bq = a.ac & (a.be ^ -1);
        a.bq ^= a.a;
        a.bV = a.ac & (a.aT ^ -1);
        a.bV ^= a.aT;
        a.bw = a.ac & (a.aT ^ -1);
        a.br = a.a & a.E;
        a.aN = a.ac & a.br;
        a.aN ^= a.a;
        a.cd = a.ac & a.br;
        a.bG = a.ac & a.br;
        // br is a & E, so ac & br lies inside E, and XORing it with E clears exactly those bits,
        // giving E & ~(ac & a).
        a.bG = a.E ^ a.bG;
        a.aD = a.a & (a.E ^ -1);
        a.bw = a.aD ^ a.bw;
        a.bp = a.ac & a.aD;
        a.az = a.aD ^ a.ac;
        a.aJ = a.ac & a.aD;
        a.aJ = a.E ^ a.aJ;
        a.aS = a.ac & a.aD;
        a.ch = a.ac & a.aD;
        a.ch = a.br ^ a.ch;
        // aD is narrowed to ac & aD in place. It must come after the lines above that still read
        // its earlier value a & ~E, namely bw, bp, az, aJ, aS and ch.
        a.aD = a.ac & a.aD;
        a.bh = a.bh & (a.E ^ -1);
        a.bh = a.bc ^ a.bh;
        a.bc = a.ac & a.E;
        a.bc = a.br ^ a.bc;
        a.ci = a.E & (a.a ^ -1);
        a.bp = a.ci ^ a.bp;
        a.ci = a.ac & a.ci;
        a.bI = a.E | a.bI;
        a.bI ^= a.bL;
        a.bL = a.ac & a.E;
        a.bL = a.a ^ a.bL;
        a.cf = a.cf & (a.E ^ -1);
        a.cf = a.aO ^ a.cf;
        a.bg = a.bg & (a.E ^ -1);
        a.bg = a.ao ^ a.bg;
        a.ao = a.a ^ a.E;
        a.aO = a.ac & (a.ao ^ -1);
        a.ci = a.ao ^ a.ci;
        a.aS = a.ao ^ a.aS;
        a.ao = a.ac & (a.ao ^ -1);
        // ao first becomes ac & ~(a ^ E), and XORing with a then finishes it. aO and ci take the
        // unmasked a ^ E before this change.
        a.ao = a.a ^ a.ao;
        a.bU = a.bU & (a.E ^ -1);
        a.bU = a.aF ^ a.bU;
        a.ap = a.bf ^ a.ap;
        a.bs = a.ap ^ a.bs;
        a.aR = a.bs ^ a.aR;
        a.aR = a.H & (a.aR ^ -1);
        a.aR = a.n ^ a.aR;
        a.O ^= a.aR;
        a.aR = a.y & (a.O ^ -1);
        // aR and n both get y & ~O, and bs and ap both get O | y. They are later extended
        // differently, so the duplicate slots are deliberate.
        a.n = a.y & (a.O ^ -1);
        a.bs = a.O | a.y;
        a.ap = a.O | a.y;
        a.bf = a.r | a.b;
        a.bf = a.b ^ a.bf;
        a.bf = a.bf & a.z;
        a.bf ^= a.ca;
        a.aM ^= a.bf;
        a.aM = a.H & (a.aM ^ -1);
        a.aM = a.bS ^ a.aM;
        a.m ^= a.aM;
        a.ba = a.ba & (a.c ^ -1);
        a.ba = a.bJ ^ a.ba;
        a.aC ^= a.ba;
        a.aC = a.ae | a.aC;
        a.aC = a.bu ^ a.aC;
        // L is updated here, and the following block combines many scratch fields with the new L.
        // Most follow the pattern L & x or L & ~x XORed with a partner, and some are then masked
        // by aj or bA.
        a.L ^= a.aC;
        a.aq = a.L & a.aq;
        a.aq = a.s ^ a.aq;
        a.aq |= a.aj;
        a.s = a.L & a.ax;
        a.s = a.an ^ a.s;
        a.s = a.bA | a.s;
        a.bK = a.L & a.bK;
        a.bK = a.aQ ^ a.bK;
        a.aA = a.L & (a.aA ^ -1);
        a.aA = a.by ^ a.aA;
        a.aw = a.L & a.aw;
        a.aw = a.ay ^ a.aw;
        a.aw |= a.aj;
        a.ay = a.L & (a.bo ^ -1);
        a.ay = a.aB ^ a.ay;
        a.s ^= a.ay;
        a.ax = a.L & a.ax;
        a.ax = a.bO ^ a.ax;
        a.ax = a.bA | a.ax;
        a.bv = a.L & a.bv;
        a.bv = a.at ^ a.bv;
        a.bv = a.bv & (a.aj ^ -1);
        a.aG = a.L & (a.aG ^ -1);
        a.aG = a.ar ^ a.aG;
        a.aq ^= a.aG;
        a.q ^= a.aq;
        // aq now holds G & q and is reused several times, for cb, aG and ar, before it is
        // reassigned to q | G.
        a.aq = a.G & a.q;
        a.cb ^= a.aq;
        a.cb = a.y | a.cb;
        a.aG = a.G & (a.aq ^ -1);
        a.aG = a.i & (a.aG ^ -1);
        a.aG ^= a.aq;
        a.ar = a.i & a.aq;
        a.at = a.i & a.q;
        a.bO = a.at & (a.y ^ -1);
        a.bO = a.ce ^ a.bO;
        a.at = a.y | a.at;
        a.ay = a.G & (a.q ^ -1);
        a.ay ^= a.i;
        a.bF ^= a.ay;
        a.bF = a.bF & (a.a ^ -1);
        a.aB = a.q & (a.G ^ -1);
        a.by = a.i & a.aB;
        a.by ^= a.aq;
        a.by = a.y | a.by;
        a.by ^= a.aG;
        a.bY ^= a.aB;
        a.aG = a.bY & (a.y ^ -1);
        a.aG ^= a.as;
        a.aG = a.aG & (a.a ^ -1);
        a.aG ^= a.bO;
        a.bY = a.y & (a.bY ^ -1);
        a.bY ^= a.as;
        a.bY = a.a | a.bY;
        a.bO = a.aB & (a.a ^ -1);
        a.aB = a.aB | a.y;
        a.aq = a.q | a.G;
        a.aQ = a.aq ^ a.i;
        a.cb ^= a.aQ;
        // aq is q | G here, so removing G leaves q & ~G. With q = 10 and G = 6: q | G = 14, and 14
        // & ~6 = 8, which is 10 & ~6.
        a.aQ = a.aq & (a.G ^ -1);
        a.bP ^= a.aQ;
        a.an = a.bP | a.y;
        a.an = a.am ^ a.an;
        a.an = a.an & (a.a ^ -1);
        a.bP = a.bP | a.y;
        a.bP = a.ay ^ a.bP;
        a.bY ^= a.bP;
        a.bP = a.i & (a.aq ^ -1);
        a.bP = a.aq ^ a.bP;
        a.bP = a.y & (a.bP ^ -1);
        a.bP = a.ce ^ a.bP;
        a.bO ^= a.bP;
        // bP is replaced by q ^ G only after its earlier value has been folded into an, bY and bO
        // above.
        a.bP = a.q ^ a.G;
        a.ce = a.i & a.bP;
        a.ce = a.aQ ^ a.ce;
        a.aB = a.ce ^ a.aB;
        a.aB = a.aB & (a.a ^ -1);
        a.aB = a.by ^ a.aB;
        a.at = a.bP ^ a.at;
        a.bF ^= a.at;
        a.bR = a.bP ^ a.bR;
        a.bR = a.a | a.bR;
        a.bR = a.cb ^ a.bR;
        a.ar = a.bP ^ a.ar;
        a.ar = a.y & a.ar;
        a.ar = a.as ^ a.ar;
        a.an ^= a.ar;
        a.bl = a.L & a.bl;
        a.bl = a.bB ^ a.bl;
        a.ax = a.bl ^ a.ax;
        a.bo = a.L & (a.bo ^ -1);
        a.bo = a.bD ^ a.bo;
        a.bo = a.bo | a.bA;
        a.bd = a.L & (a.bd ^ -1);
        a.bd = a.bk ^ a.bd;
        a.bd = a.bd & (a.aj ^ -1);
        a.bd = a.aA ^ a.bd;
        // The freshly updated w is combined into D, H, Z and ad in turn. Each of these targets
        // depends on scratch values prepared much earlier from ai and E.
        a.w ^= a.bd;
        a.bh = a.w & (a.bh ^ -1);
        a.bh = a.bg ^ a.bh;
        a.D ^= a.bh;
        a.aL = a.aL & a.w;
        a.aL = a.bU ^ a.aL;
        a.H ^= a.aL;
        a.bC = a.w & (a.bC ^ -1);
        a.bC = a.bI ^ a.bC;
        a.Z ^= a.bC;
        a.cf = a.w & (a.cf ^ -1);
        a.cf = a.bZ ^ a.cf;
        a.ad ^= a.cf;
        a.bn = a.L & (a.bn ^ -1);
        a.bn = a.bM ^ a.bn;
        a.bo ^= a.bn;
        a.bn = a.ah & a.bo;
        a.bn = a.ax ^ a.bn;
        // ak is updated before it masks the many candidate values that follow, such as ch, bq, aT,
        // aJ and bp. All of those therefore see the new ak.
        a.ak ^= a.bn;
        a.bn = a.ch & (a.ak ^ -1);
        a.bn = a.ao ^ a.bn;
        a.bn = a.M & (a.bn ^ -1);
        a.ao = a.bq & (a.ak ^ -1);
        a.ao = a.bG ^ a.ao;
        a.aT = a.aT & (a.ak ^ -1);
        a.aT = a.aN ^ a.aT;
        a.aT = a.M & (a.aT ^ -1);
        a.aJ = a.aJ & (a.ak ^ -1);
        a.aJ = a.bq ^ a.aJ;
        a.aN = a.ak & (a.bp ^ -1);
        a.aN = a.br ^ a.aN;
        a.bV = a.bV & (a.ak ^ -1);
        a.bV = a.E ^ a.bV;
        a.aT = a.bV ^ a.aT;
        a.aT = a.U | a.aT;
        a.bV = a.bq & (a.ak ^ -1);
        a.bV = a.ch ^ a.bV;
        a.bV = a.M & a.bV;
        a.bL = a.ak | a.bL;
        a.bL = a.az ^ a.bL;
        a.bV = a.bL ^ a.bV;
        a.aT ^= a.bV;
        a.l ^= a.aT;
        a.an = a.an & (a.ak ^ -1);
        a.an = a.bY ^ a.an;
        a.F ^= a.an;
        // an is reused: its earlier content has just been folded into F, and it now holds F | ad
        // for the comparisons below.
        a.an = a.F | a.ad;
        a.aT = a.an & (a.ad ^ -1);
        a.bV = a.ad & a.F;
        a.bL = a.ad & (a.bV ^ -1);
        a.az = a.F & (a.ad ^ -1);
        a.bG = a.F ^ a.ad;
        a.bM = a.ad & (a.F ^ -1);
        a.aS = a.aS & (a.ak ^ -1);
        a.aS = a.be ^ a.aS;
        a.be = a.ak | a.ci;
        a.be = a.bw ^ a.be;
        a.be = a.M & (a.be ^ -1);
        a.be = a.aJ ^ a.be;
        a.aG = a.ak | a.aG;
        a.aG = a.bF ^ a.aG;
        a.aG ^= a.bA;
        a.bF = a.ak & (a.a ^ -1);
        a.bF = a.ch ^ a.bF;
        a.bF = a.M & a.bF;
        a.bF = a.aN ^ a.bF;
        a.bF = a.U | a.bF;
        a.bF = a.be ^ a.bF;
        a.j ^= a.bF;
        a.cd = a.cd & (a.ak ^ -1);
        a.cd = a.aD ^ a.cd;
        a.cd = a.M & (a.cd ^ -1);
        a.cd = a.ao ^ a.cd;
        a.bc = a.ak | a.bc;
        a.bc = a.bp ^ a.bc;
        a.bn = a.bc ^ a.bn;
        a.aB = a.ak & (a.aB ^ -1);
        a.aB = a.bY ^ a.aB;
        a.B ^= a.aB;
        a.aB = a.a & (a.ak ^ -1);
        a.aB = a.bN ^ a.aB;
        a.aB = a.M & (a.aB ^ -1);
        a.bO = a.bO & (a.ak ^ -1);
        a.bO = a.bR ^ a.bO;
        a.P ^= a.bO;
        // Four slots (bO, bR, bY, bp) and ao all receive H & P, while bN gets H & ~P. Each slot
        // serves a separate later use.
        a.bO = a.H & a.P;
        a.bR = a.H & a.P;
        a.bN = a.H & (a.P ^ -1);
        a.bY = a.H & a.P;
        a.bc = a.H & (a.P ^ -1);
        // H & ~P has no bits in common with P, so XORing P in gives P | H.
        a.bc = a.P ^ a.bc;
        a.bp = a.H & a.P;
        a.ao = a.H & a.P;
        a.bq = a.ak | a.bq;
        a.bq = a.aO ^ a.bq;
        a.aB = a.bq ^ a.aB;
        a.aB = a.aB & (a.U ^ -1);
        a.aB = a.cd ^ a.aB;
        a.aj = a.aB ^ a.aj;
        // aj is updated first, and aB then takes the new aj XORed with F.
        a.aB = a.aj ^ a.F;
        a.br = a.ak | a.br;
        a.br = a.ci ^ a.br;
        a.br = a.M & (a.br ^ -1);
        a.br = a.aS ^ a.br;
        a.br = a.U | a.br;
        a.br = a.bn ^ a.br;
        // The finished br is XORed with ah as the last step, so every later read of br within the
        // call sees that mix.
        a.br = a.br ^ a.ah;
        a.bo = a.bo | a.ah;
        a.bo = a.ax ^ a.bo;
        a.aa = a.bo ^ a.aa;
        a.bo = a.C | a.aa;
        a.bo = a.K & (a.bo ^ -1);
        a.bo = a.aa ^ a.bo;
        a.ax = a.aa & (a.C ^ -1);
        // ax is aa & ~C, so removing those bits from aa leaves aa & C. With aa = 12 and C = 10: ax
        // = 4, and 12 & ~4 = 8.
        a.bn = a.aa & (a.ax ^ -1);
        a.aS = a.S | a.bn;
        a.ci = a.K & a.ax;
        a.ci = a.ax ^ a.ci;
        a.bW ^= a.ax;
        a.bW = a.bW & (a.S ^ -1);
        a.bW = a.bt ^ a.bW;
        a.bW = a.g & a.bW;
        a.cd = a.K & a.ax;
        a.bz ^= a.ax;
        a.bW ^= a.bz;
        a.bW = a.bW & (a.ai ^ -1);
        a.bz = a.K & (a.aa ^ -1);
        a.aY ^= a.aa;
        a.aY = a.aY & (a.S ^ -1);
        a.aY ^= a.aa;
        a.aY = a.g & a.aY;
        a.aY = a.bo ^ a.aY;
        a.aY = a.ai | a.aY;
        a.bo = a.aa & (a.S ^ -1);
        a.bo = a.ci ^ a.bo;
        a.bo = a.g & a.bo;
        a.bo = a.bi ^ a.bo;
        a.bo = a.ai | a.bo;
        a.bi = a.C & (a.aa ^ -1);
        a.bq = a.K & (a.bi ^ -1);
        a.bq = a.aa ^ a.bq;
        a.bq = a.S | a.bq;
        a.bq = a.cd ^ a.bq;
        a.bq = a.g & a.bq;
        a.cd = a.K & (a.bi ^ -1);
        a.cd = a.cd & (a.S ^ -1);
        a.aO = a.bi & (a.S ^ -1);
        a.bi = a.K & a.bi;
        a.bi = a.C ^ a.bi;
        a.bi = a.bi & a.S;
        a.bi = a.g & (a.bi ^ -1);
        a.aD = a.C & a.aa;
        a.bF = a.K & a.aD;
        a.bF = a.aa ^ a.bF;
        a.bF = a.bF & (a.S ^ -1);
        a.bF = a.ci ^ a.bF;
        a.bF = a.g & (a.bF ^ -1);
        a.aD ^= a.K;
        a.aD = a.aD & a.S;
        a.aD = a.bt ^ a.aD;
        a.aD = a.g & a.aD;
        a.bt = a.C ^ a.aa;
        a.ci = a.K & (a.bt ^ -1);
        a.ci = a.bn ^ a.ci;
        a.aS = a.ci ^ a.aS;
        a.aD = a.aS ^ a.aD;
        a.aS = a.bt ^ a.K;
        a.ci = a.aS ^ a.S;
        a.bi = a.ci ^ a.bi;
        a.aY = a.bi ^ a.aY;
        a.d ^= a.aY;
        // bc is masked by the just-updated d, so this line must follow the update of d.
        a.bc = a.bc & (a.d ^ -1);
        a.aY = a.d & a.H;
        a.bz = a.bt ^ a.bz;
        a.cd = a.bz ^ a.cd;
        a.bF = a.cd ^ a.bF;
        a.bo = a.bF ^ a.bo;
        a.f ^= a.bo;
        a.bo = a.f ^ a.Z;
        a.bF = a.f | a.Z;
        // bF is f | Z, so this gives f & ~Z. bz gets the same value directly on the next line and
        // then evolves separately.
        a.cd = a.bF & (a.Z ^ -1);
        a.bz = a.f & (a.Z ^ -1);
        a.bi = a.Z & a.f;
        // Removing Z & f from Z leaves Z & ~f; bi keeps the intersection itself.
        a.ci = a.Z & (a.bi ^ -1);
        a.bn = a.K & a.bt;
        a.bn = a.ax ^ a.bn;
        a.aO = a.bn ^ a.aO;
        a.bn = a.g & a.aO;
        a.bn = a.aO ^ a.bn;
        a.bn = a.ai | a.bn;
        a.bn = a.aD ^ a.bn;
        a.x ^= a.bn;
        a.aB = a.aB & (a.x ^ -1);
        a.bn = a.K & (a.bt ^ -1);
        a.bn = a.bt ^ a.bn;
        a.bn = a.S | a.bn;
        a.bn = a.aS ^ a.bn;
        a.bq = a.bn ^ a.bq;
        a.bW = a.bq ^ a.bW;
        a.r ^= a.bW;
        a.bx = a.L & (a.bx ^ -1);
        a.bx = a.aE ^ a.bx;
        a.bv = a.bx ^ a.bv;
        a.e ^= a.bv;
        a.bT = a.e | a.bT;
        a.bT = a.bX ^ a.bT;
        a.bT = a.m & (a.bT ^ -1);
        a.bX = a.A & a.e;
        // bX is A & e, so e & ~bX reduces to e & ~A.
        a.bv = a.e & (a.bX ^ -1);
        a.bx = a.Q | a.bv;
        a.bx = a.bX ^ a.bx;
        a.aE = a.ag | a.bx;
        a.bW = a.ag | a.bv;
        a.av ^= a.bv;
        a.bv = a.bv ^ a.Q;
        a.bq = a.Q | a.bX;
        a.bq = a.e ^ a.bq;
        a.aV ^= a.bX;
        a.aV = a.ag | a.aV;
        a.aV ^= a.bq;
        a.bq = a.Q | a.bX;
        a.bq = a.bX ^ a.bq;
        a.bq = a.ag | a.bq;
        a.bn = a.Q | a.bX;
        a.aS = a.aX & a.e;
        a.aS = a.cc ^ a.aS;
        a.aS = a.m & (a.aS ^ -1);
        a.bt = a.e & (a.Q ^ -1);
        a.aD = a.ag | a.bt;
        a.aD ^= a.bv;
        a.aX = a.aX & (a.e ^ -1);
        a.aX = a.bH ^ a.aX;
        a.bT ^= a.aX;
        a.cc = a.e | a.cc;
        a.cc = a.bm ^ a.cc;
        a.bm = a.A & (a.e ^ -1);
        a.aZ = a.e | a.aZ;
        a.aZ = a.bQ ^ a.aZ;
        a.aS ^= a.aZ;
        a.bE = a.bE & a.e;
        a.bE = a.bH ^ a.bE;
        a.bH = a.A ^ a.e;
        a.bn = a.bH ^ a.bn;
        a.bn = a.bn & (a.ag ^ -1);
        a.aZ = a.bH & (a.Q ^ -1);
        a.aX = a.Q | a.bH;
        a.aX = a.bm ^ a.aX;
        a.au ^= a.aX;
        a.aX = a.bH & (a.Q ^ -1);
        a.aX = a.A ^ a.aX;
        a.aU = a.aU & (a.e ^ -1);
        a.aU = a.bQ ^ a.aU;
        a.aU = a.m & a.aU;
        a.aU = a.cc ^ a.aU;
        a.cc = a.ag & (a.aU ^ -1);
        a.cc = a.bT ^ a.cc;
        a.al ^= a.cc;
        a.aU = a.aU & (a.ag ^ -1);
        a.aU = a.bT ^ a.aU;
        a.ab ^= a.aU;
        a.aU = a.ab | a.D;
        a.bT = a.ab | a.D;
        a.cc = a.ab | a.D;
        // (ab | D) ^ D clears the D bits, leaving ab & ~D. aU and bT keep the plain ab | D.
        a.cc = a.D ^ a.cc;
        a.bQ = a.D ^ a.ab;
        a.aW = a.aW & (a.e ^ -1);
        a.aW = a.cg ^ a.aW;
        a.aW = a.m & a.aW;
        a.aW = a.bE ^ a.aW;
        a.bE = a.ag | a.aW;
        a.bE = a.aS ^ a.bE;
        a.J ^= a.bE;
        a.bE = a.d & (a.J ^ -1);
        // bE is d & ~J, so d & ~bE is d & J, the same value bm gets on the next line by a direct
        // AND.
        a.cg = a.d & (a.bE ^ -1);
        a.bm = a.J & a.d;
        a.bv = a.J & (a.d ^ -1);
        a.aO = a.d | a.bv;
        a.ax = a.bv & a.l;
        a.be = a.bv & a.l;
        a.aN = a.J ^ a.d;
        a.ch = a.J | a.d;
        a.aJ = a.l & (a.ch ^ -1);
        a.bw = a.l & (a.ch ^ -1);
        a.cf = a.ch & a.l;
        a.aW = a.aW & a.ag;
        a.aW = a.aS ^ a.aW;
        a.X ^= a.aW;
        a.aW = a.e & (a.Q ^ -1);
        a.aW = a.bH ^ a.aW;
        a.bq = a.aW ^ a.bq;
        a.aW = a.e & (a.A ^ -1);
        a.aS = a.aW & (a.Q ^ -1);
        a.aS = a.bX ^ a.aS;
        a.bZ = a.aW & (a.Q ^ -1);
        a.bZ = a.aW ^ a.bZ;
        a.bn = a.bZ ^ a.bn;
        a.aW = a.aW & (a.Q ^ -1);
        a.aW = a.bH ^ a.aW;
        a.aE ^= a.aW;
        a.aW = a.e & (a.Q ^ -1);
        a.aW = a.bX ^ a.aW;
        a.aW = a.aW & (a.ag ^ -1);
        a.bX = a.e | a.A;
        a.aW = a.bX ^ a.aW;
        a.bH = a.bX & (a.Q ^ -1);
        // bH is bX & ~Q and bX is e | A, so the XOR leaves (e | A) & Q.
        a.bH = a.bX ^ a.bH;
        a.bH = a.ag & a.bH;
        a.bH = a.bt ^ a.bH;
        a.bt = a.Q | a.bX;
        a.bt = a.bX ^ a.bt;
        a.bZ = a.ag | a.bt;
        a.bZ = a.bx ^ a.bZ;
        a.bW ^= a.bt;
        a.bx = a.bt & a.ag;
        a.bC = a.bX & (a.e ^ -1);
        a.aH = a.bC ^ a.aH;
        a.bx = a.bC ^ a.bx;
        a.bC = a.ag | a.bC;
        a.bC = a.bt ^ a.bC;
        a.aZ = a.bX ^ a.aZ;
        a.aZ = a.ag | a.aZ;
        a.aZ ^= a.av;
        a.aP = a.L & (a.aP ^ -1);
        a.aP = a.aK ^ a.aP;
        a.aw = a.aP ^ a.aw;
        a.c ^= a.aw;
        a.aw = a.A & (a.c ^ -1);
        // A & ~c has no bits in common with c, so XORing c in gives A | c.
        a.aw ^= a.c;
        a.aP = a.c & (a.O ^ -1);
        a.aK = a.c ^ a.O;
        a.av = a.c & (a.y ^ -1);
        a.bX = a.av & (a.O ^ -1);
        a.bs = a.av ^ a.bs;
        a.bs = a.G & (a.bs ^ -1);
        a.av = a.c & (a.k ^ -1);
        a.bt = a.O | a.c;
        a.bI = a.y & a.c;
        a.aL = a.bI & (a.O ^ -1);
        a.bX = a.bI ^ a.bX;
        a.bX = a.G | a.bX;
        a.bt = a.bI ^ a.bt;
        a.bt ^= a.G;
        a.bU = a.c & (a.bI ^ -1);
        a.bh = a.O | a.bU;
        a.bg = a.bh & (a.G ^ -1);
        a.bh |= a.G;
        a.aP = a.bU ^ a.aP;
        a.bd = a.bI & (a.G ^ -1);
        a.aA = a.c & (a.G ^ -1);
        a.bk = a.y & (a.c ^ -1);
        a.bl = a.bk & (a.O ^ -1);
        a.bB = a.bk & (a.O ^ -1);
        a.bB = a.c ^ a.bB;
        a.bB = a.G & a.bB;
        a.bB = a.bU ^ a.bB;
        a.aR = a.bk ^ a.aR;
        a.aR = a.aR & (a.G ^ -1);
        a.bk = a.y | a.c;
        a.bl = a.bk ^ a.bl;
        a.aA ^= a.bl;
        a.bl = a.O | a.bk;
        a.bl = a.bI ^ a.bl;
        a.bl |= a.G;
        a.bl = a.bk ^ a.bl;
        a.bk = a.O | a.bk;
        a.bs = a.bk ^ a.bs;
        a.bd = a.bk ^ a.bd;
        a.bk |= a.G;
        a.bI = a.c & (a.O ^ -1);
        a.ar = a.bI & (a.G ^ -1);
        a.ar = a.aK ^ a.ar;
        a.aK = a.y ^ a.c;
        a.as = a.O | a.aK;
        a.as |= a.G;
        a.bP = a.O | a.aK;
        a.bP = a.c ^ a.bP;
        a.as = a.bP ^ a.as;
        a.n ^= a.aK;
        a.bk = a.n ^ a.bk;
        a.n = a.aK & (a.O ^ -1);
        a.n = a.G & a.n;
        a.n = a.bI ^ a.n;
        a.ap ^= a.aK;
        a.aR = a.ap ^ a.aR;
        a.aL ^= a.aK;
        a.bX = a.aL ^ a.bX;
        // aK is finished by XORing in O, giving y ^ c ^ O, only after n, ap and aL have taken the
        // earlier y ^ c.
        a.aK ^= a.O;
        a.bg = a.aK ^ a.bg;
        a.bj = a.bj & (a.L ^ -1);
        a.bj = a.bD ^ a.bj;
        a.bA = a.bj & (a.bA ^ -1);
        a.bA = a.bK ^ a.bA;
        a.bK = a.ah & a.bA;
        a.bK = a.s ^ a.bK;
        a.I ^= a.bK;
        a.aZ = a.I | a.aZ;
        a.aZ = a.aH ^ a.aZ;
        a.bC = a.bC & (a.I ^ -1);
        a.bC = a.bx ^ a.bC;
        a.bC = a.Y & (a.bC ^ -1);
        a.bx = a.A & a.I;
        a.aH = a.bx & (a.k ^ -1);
        a.bK = a.I | a.c;
        a.bj = a.bK | a.k;
        a.bD = a.bK & (a.c ^ -1);
        a.aK = a.A & (a.bD ^ -1);
        a.aL = a.A & (a.bD ^ -1);
        a.bD = a.A & (a.bD ^ -1);
        a.bD = a.c ^ a.bD;
        a.bD = a.bD & (a.k ^ -1);
        a.ap = a.A & (a.bK ^ -1);
        a.ap = a.k | a.ap;
        a.bI = a.c & a.I;
        a.aL = a.bI ^ a.aL;
        a.bP = a.aL & (a.k ^ -1);
        a.cb = a.c & (a.bI ^ -1);
        a.at = a.A & a.bI;
        a.at = a.bI ^ a.at;
        a.bj = a.at ^ a.bj;
        a.bW = a.bW & (a.I ^ -1);
        a.bW = a.aD ^ a.bW;
        a.bW = a.Y & (a.bW ^ -1);
        a.bW = a.aZ ^ a.bW;
        // V is updated before bW reads it, so bW is V & an with the new V.
        a.V ^= a.bW;
        a.bW = a.V & a.an;
        a.aX = a.aX & (a.I ^ -1);
        a.aX = a.bH ^ a.aX;
        a.aX = a.Y & (a.aX ^ -1);
        a.bH = a.I & (a.c ^ -1);
        a.aZ = a.A & a.bH;
        a.aZ = a.bI ^ a.aZ;
        a.aH = a.aZ ^ a.aH;
        a.aH = a.aI & a.aH;
        a.aH = a.bj ^ a.aH;
        a.aH = a.aH & (a.bb ^ -1);
        a.aZ = a.aI & a.aZ;
        a.bj = a.A & a.bH;
        a.bj = a.bK ^ a.bj;
        a.bj = a.bj | a.k;
        a.bj = a.aw ^ a.bj;
        a.bj = a.aI & (a.bj ^ -1);
        a.aS = a.I | a.aS;
        a.aS = a.bq ^ a.aS;
        a.aX ^= a.aS;
        a.v ^= a.aX;
        a.aX = a.f ^ a.v;
        a.aS = a.D & (a.aX ^ -1);
        a.aX = a.D & (a.aX ^ -1);
        a.bq = a.v & (a.f ^ -1);
        // v & ~f has no bits in common with f, so XORing f in gives f | v.
        a.bq = a.f ^ a.bq;
        a.aw = a.A & (a.I ^ -1);
        a.aw = a.bI ^ a.aw;
        a.bP = a.aw ^ a.bP;
        a.bP = a.aI & (a.bP ^ -1);
        a.aw = a.A & (a.I ^ -1);
        a.aw = a.c ^ a.aw;
        a.aw = a.aw & (a.k ^ -1);
        a.aw = a.aL ^ a.aw;
        a.aw = a.aI & a.aw;
        a.aL = a.c & (a.I ^ -1);
        a.bI = a.A & a.aL;
        a.bI = a.I ^ a.bI;
        a.bI = a.bI | a.k;
        a.bK = a.aL ^ a.A;
        a.aD = a.k & a.bK;
        a.aD = a.bx ^ a.aD;
        a.aD = a.aI & a.aD;
        a.bx = a.bK & (a.k ^ -1);
        a.av = a.bK ^ a.av;
        a.aw = a.av ^ a.aw;
        a.aw = a.aw & (a.bb ^ -1);
        a.aL = a.A & a.aL;
        a.bI = a.aL ^ a.bI;
        a.bI = a.aI & a.bI;
        a.aL = a.I ^ a.c;
        a.av = a.A & (a.aL ^ -1);
        a.av = a.bH ^ a.av;
        a.av = a.k & a.av;
        a.av = a.at ^ a.av;
        a.av = a.aI & (a.av ^ -1);
        a.bx = a.aL ^ a.bx;
        a.aD = a.bx ^ a.aD;
        a.aD = a.aD | a.bb;
        a.bx = a.aL ^ a.k;
        a.bP = a.bx ^ a.bP;
        a.aw = a.bP ^ a.aw;
        // N was read near the top of a() in its incoming form, and from here on it is read in its
        // updated form. Moving this update would change which form each reader sees.
        a.N ^= a.aw;
        a.aw = a.N | a.F;
        a.aw = a.aw & (a.V ^ -1);
        a.bP = a.F & (a.N ^ -1);
        a.bW = a.bP ^ a.bW;
        a.bW = a.al & (a.bW ^ -1);
        a.bP = a.N | a.F;
        a.bP = a.an ^ a.bP;
        a.bx = a.bP & a.V;
        a.bP = a.bP & a.V;
        a.at = a.N | a.F;
        a.at = a.bV ^ a.at;
        a.bH = a.V & (a.at ^ -1);
        a.bG = a.N | a.bG;
        a.bG = a.F ^ a.bG;
        a.by = a.aj & (a.N ^ -1);
        // aj & ~N XORed with aj leaves aj & N. With aj = 12 and N = 10: 12 & ~10 = 4, and 4 ^ 12 =
        // 8.
        a.by = a.aj ^ a.by;
        a.ce = a.by & (a.F ^ -1);
        a.aQ = a.by & (a.x ^ -1);
        a.aq = a.an & (a.N ^ -1);
        a.aq = a.aT ^ a.aq;
        a.bP = a.aq ^ a.bP;
        a.bP = a.al & (a.bP ^ -1);
        a.aq = a.N | a.aj;
        // (N | aj) ^ aj clears the aj bits, leaving N & ~aj. ay and aq both receive this value
        // ANDed with F.
        a.aq = a.aj ^ a.aq;
        a.ay = a.aq & a.F;
        a.aq = a.aq & a.F;
        a.am = a.N | a.bL;
        a.aC = a.V | a.am;
        a.aC = a.at ^ a.aC;
        a.bW ^= a.aC;
        a.bx = a.am ^ a.bx;
        a.bx = a.al & (a.bx ^ -1);
        a.bL = a.N | a.bL;
        a.bL = a.an ^ a.bL;
        a.bH ^= a.bL;
        a.am = a.F & (a.N ^ -1);
        a.am = a.bM ^ a.am;
        a.am = a.am & (a.V ^ -1);
        a.am = a.bL ^ a.am;
        a.am = a.al & a.am;
        a.aC = a.az & (a.N ^ -1);
        a.aC = a.ad ^ a.aC;
        a.aw = a.aC ^ a.aw;
        a.bP = a.aw ^ a.bP;
        a.aw = a.az & (a.N ^ -1);
        a.at = a.N | a.aj;
        a.at = a.F & (a.at ^ -1);
        a.at = a.x | a.at;
        a.bu = a.N | a.an;
        a.ae = a.N | a.aT;
        a.ae = a.bV ^ a.ae;
        a.ae = a.V & (a.ae ^ -1);
        a.ae = a.bu ^ a.ae;
        a.am = a.ae ^ a.am;
        a.an ^= a.N;
        a.an = a.an & a.V;
        a.ae = a.N | a.aT;
        // (N | aT) ^ aT leaves N & ~aT, and ae keeps that value for an, bu and aT below.
        a.ae = a.aT ^ a.ae;
        a.an = a.ae ^ a.an;
        a.an = a.al & a.an;
        a.bu = a.ae & (a.V ^ -1);
        a.bu = a.bL ^ a.bu;
        a.bx = a.bu ^ a.bx;
        a.az = a.az & (a.N ^ -1);
        a.az = a.bV ^ a.az;
        a.bV = a.V & (a.az ^ -1);
        a.bV = a.bG ^ a.bV;
        a.bG = a.N | a.ad;
        a.bG = a.V & (a.bG ^ -1);
        a.bG = a.aC ^ a.bG;
        a.an = a.bG ^ a.an;
        a.bG = a.N | a.aj;
        a.aC = a.V & (a.N ^ -1);
        a.aC = a.aw ^ a.aC;
        a.aC = a.al & (a.aC ^ -1);
        a.aC = a.bV ^ a.aC;
        a.bV = a.aj ^ a.N;
        a.ce = a.bV ^ a.ce;
        a.ce = a.x | a.ce;
        a.aT = a.aT ^ a.N;
        a.aT = a.aT & a.V;
        a.aT = a.ae ^ a.aT;
        a.aT = a.al & (a.aT ^ -1);
        a.aT = a.bH ^ a.aT;
        a.bH = a.bM ^ a.N;
        a.bH = a.V & (a.bH ^ -1);
        a.bH = a.az ^ a.bH;
        a.bH = a.al & a.bH;
        a.bM = a.bM & (a.N ^ -1);
        a.bM = a.F ^ a.bM;
        a.bM = a.V & (a.bM ^ -1);
        a.bH = a.bM ^ a.bH;
        a.bM = a.aj & (a.N ^ -1);
        a.bM = a.F | a.bM;
        a.bM = a.bV ^ a.bM;
        a.bM = a.x | a.bM;
        a.aK = a.aL ^ a.aK;
        a.ap = a.aK ^ a.ap;
        a.bj = a.ap ^ a.bj;
        a.ap = a.k & a.aL;
        a.ap = a.bK ^ a.ap;
        a.bI = a.ap ^ a.bI;
        a.aD = a.bI ^ a.aD;
        // R is updated here, and the block after it derives many masks from R, f, Z and br. These
        // feed U, g and u, each of which is XORed in once.
        a.R ^= a.aD;
        a.aD = a.bF & (a.R ^ -1);
        a.bI = a.bF & (a.R ^ -1);
        a.bI = a.cd ^ a.bI;
        a.ap = a.br & a.bI;
        a.bK = a.bi & (a.R ^ -1);
        a.bK = a.br & a.bK;
        a.aK = a.bz & (a.R ^ -1);
        a.aK = a.ci ^ a.aK;
        a.aK = a.J & (a.aK ^ -1);
        a.az = a.R | a.f;
        a.az = a.Z ^ a.az;
        a.az = a.br & a.az;
        a.ae = a.f & (a.R ^ -1);
        a.ae = a.Z ^ a.ae;
        a.aw = a.f & (a.R ^ -1);
        a.aw = a.bF ^ a.aw;
        a.aw = a.br & a.aw;
        a.bu = a.f & (a.R ^ -1);
        a.bu = a.cd ^ a.bu;
        a.aw ^= a.bu;
        a.aw = a.J & (a.aw ^ -1);
        a.bu = a.R | a.bi;
        a.bL = a.br & (a.bu ^ -1);
        a.ba = a.bz ^ a.R;
        a.bK = a.ba ^ a.bK;
        a.ba = a.bF & (a.R ^ -1);
        a.ba = a.f ^ a.ba;
        a.ba = a.ba | a.br;
        a.ba = a.ae ^ a.ba;
        a.bJ = a.bo ^ a.R;
        a.bJ = a.br & a.bJ;
        a.bJ = a.aD ^ a.bJ;
        a.bJ = a.J & (a.bJ ^ -1);
        a.bJ = a.ba ^ a.bJ;
        a.ba = a.R | a.bo;
        a.ba = a.br & a.ba;
        a.ba = a.bI ^ a.ba;
        a.aK = a.ba ^ a.aK;
        a.ba = a.f & (a.R ^ -1);
        a.ba = a.bo ^ a.ba;
        a.ba = a.br & (a.ba ^ -1);
        a.bz = a.bz & (a.R ^ -1);
        a.bz = a.bF ^ a.bz;
        a.bF = a.R | a.f;
        a.bF = a.bi ^ a.bF;
        a.bF = a.bF | a.br;
        a.bF = a.bu ^ a.bF;
        a.bF = a.J & a.bF;
        a.bF = a.bK ^ a.bF;
        a.bF = a.B & (a.bF ^ -1);
        a.cd = a.R | a.cd;
        a.cd = a.bi ^ a.cd;
        a.ap ^= a.cd;
        a.cd = a.ci ^ a.R;
        a.bK = a.br & a.cd;
        a.bK = a.ae ^ a.bK;
        a.ae = a.cd ^ a.br;
        a.aw = a.ae ^ a.aw;
        a.bF = a.aw ^ a.bF;
        // bF is XORed with aI as the last step of its construction.
        a.bF ^= a.aI;
        a.cd = a.br & (a.cd ^ -1);
        a.cd = a.bz ^ a.cd;
        a.cd = a.J & a.cd;
        a.cd = a.ci ^ a.cd;
        a.cd = a.B & (a.cd ^ -1);
        a.ci = a.f & (a.R ^ -1);
        // f & ~R XORed with f leaves f & R.
        a.ci = a.f ^ a.ci;
        a.ba = a.ci ^ a.ba;
        a.ba = a.J & (a.ba ^ -1);
        a.ba = a.ap ^ a.ba;
        a.cd = a.ba ^ a.cd;
        a.U ^= a.cd;
        a.cd = a.R | a.Z;
        a.cd = a.bi ^ a.cd;
        a.az = a.cd ^ a.az;
        a.az = a.J & (a.az ^ -1);
        a.az = a.bK ^ a.az;
        a.az = a.az & a.B;
        a.az = a.bJ ^ a.az;
        a.g ^= a.az;
        a.az = a.R | a.f;
        a.bL = a.az ^ a.bL;
        a.bo = a.bo & (a.R ^ -1);
        a.bo = a.J & a.bo;
        a.bo = a.bL ^ a.bo;
        a.bo = a.B & a.bo;
        a.bo = a.aK ^ a.bo;
        a.u ^= a.bo;
        a.aL = a.A & a.aL;
        a.aL = a.cb ^ a.aL;
        a.aZ = a.aL ^ a.aZ;
        a.aZ = a.bb | a.aZ;
        a.aZ = a.bj ^ a.aZ;
        // T is updated, then aZ, bj, aL and cb take their final values for this call. Each of
        // these four is read before it is reassigned early in the next call, so these last results
        // carry into that call.
        a.T ^= a.aZ;
        a.aZ = a.T | a.D;
        a.bj = a.ab | a.aZ;
        // ab | (T | D) XORed with D clears the D bits, giving (ab | T) & ~D.
        a.bj = a.D ^ a.bj;
        a.aL = a.ab | a.T;
        // (ab | T) ^ T leaves ab & ~T.
        a.aL = a.T ^ a.aL;
        a.cb = a.T & (a.ab ^ -1);
    }
}
