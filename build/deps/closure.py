#!/usr/bin/env python3
"""Flat, Gradle-like dependency closure of Maven roots (helper only; the build never runs it).

Why: Maven cannot resolve most AndroidX/Google AARs transitively (their POMs name AARs without
<type>aar</type>), so the pom lists the whole closure flat, each entry excluding *:*.

Rules (close to what Gradle does for an Android runtime class path):
  * compile + runtime scopes only; test, provided, system, import and optional deps are skipped;
    POM <exclusions> are honoured along the path; a version "unspecified" is skipped (warned).
  * parent POM inheritance (properties, dependencies, dependencyManagement) and ${...} interpolation;
    dependencyManagement (own, inherited, imported BOMs) fills missing versions.
  * highest requested version wins; dependencyManagement entries and Gradle .module
    dependencyConstraints of every node in the graph act as constraints (they raise a version of a
    module that is already in the graph, never add one); evicted versions' edges are dropped
    (the graph is rebuilt until the selection is stable).
  * Kotlin-multiplatform roots (lifecycle 2.8+, collection, annotation, coroutines-core, ...): when
    the .module file's android (else jvm) runtime variant is `available-at` another module, the root
    is replaced by that module (lifecycle-runtime -> lifecycle-runtime-android, ...).
  * version ranges: [x] -> x; other ranges -> highest version in maven-metadata.xml inside the range.
  * packaging: from the POM, checked against the files served (HEAD on .aar / .jar).

Usage:
  closure.py [--force G:A:V ...] [--drop G:A ...] [--aar-meta] [--compact] [--json F] [--xml F] ROOT...
  ROOT = G:A:V (or @file with one root a line, # comments allowed).
  --force pins a module to a version (like Gradle's force), --drop removes a module everywhere.
  --aar-meta downloads each AAR and reports its minCompileSdk (aar-metadata.properties).
Fetched files are cached under $CLOSURE_CACHE (default ~/.cache/closure-tool).
"""
import argparse
import concurrent.futures
import io
import json
import os
import re
import sys
import time
import urllib.error
import urllib.request
import xml.etree.ElementTree as ET
import zipfile
from collections import defaultdict

REPO = os.environ.get("CLOSURE_REPO", "https://repo1.maven.org/maven2")
CACHE = os.environ.get("CLOSURE_CACHE", os.path.expanduser("~/.cache/closure-tool"))


def log(*a):
    print(*a, file=sys.stderr)


# ---------------------------------------------------------------- fetching (cached, 404 remembered)
def _cache_path(path):
    return os.path.join(CACHE, path.replace("/", os.sep))


def fetch(path):
    """Bytes of REPO/path, or None when the repository says 404."""
    cp = _cache_path(path)
    if os.path.exists(cp):
        with open(cp, "rb") as f:
            return f.read()
    if os.path.exists(cp + ".404"):
        return None
    os.makedirs(os.path.dirname(cp), exist_ok=True)
    for attempt in range(4):
        try:
            with urllib.request.urlopen(REPO + "/" + path, timeout=60) as r:
                data = r.read()
            with open(cp + ".part", "wb") as f:
                f.write(data)
            os.replace(cp + ".part", cp)
            return data
        except urllib.error.HTTPError as e:
            if e.code in (403, 404, 410):
                open(cp + ".404", "w").close()
                return None
            err = e
        except Exception as e:  # time-outs, resets: retry
            err = e
        time.sleep(2 * (attempt + 1))
    raise RuntimeError("cannot fetch %s: %s" % (path, err))


def exists(path):
    """HEAD check, cached like fetch()."""
    cp = _cache_path(path) + ".head"
    if os.path.exists(cp):
        return open(cp).read() == "1"
    os.makedirs(os.path.dirname(cp), exist_ok=True)
    ok = None
    for attempt in range(4):
        try:
            req = urllib.request.Request(REPO + "/" + path, method="HEAD")
            with urllib.request.urlopen(req, timeout=60):
                ok = True
            break
        except urllib.error.HTTPError as e:
            if e.code in (403, 404, 410):
                ok = False
                break
        except Exception:
            pass
        time.sleep(2 * (attempt + 1))
    if ok is None:
        raise RuntimeError("cannot HEAD " + path)
    with open(cp, "w") as f:
        f.write("1" if ok else "0")
    return ok


def gav_path(g, a, v, ext, classifier=None):
    name = "%s-%s%s.%s" % (a, v, "-" + classifier if classifier else "", ext)
    return "%s/%s/%s/%s" % (g.replace(".", "/"), a, v, name)


# ---------------------------------------------------------------- versions (Gradle-like ordering)
_SPECIAL = {"dev": -1, "rc": 1, "snapshot": 2, "final": 3, "ga": 4, "release": 5, "sp": 6}


def _parts(v):
    out = []
    for p in re.split(r"[.\-_+]", v):
        out.extend(x for x in re.findall(r"\d+|[^\d]+", p) if x)
    return out


def _cmp_part(a, b):
    an, bn = a.isdigit(), b.isdigit()
    if an and bn:
        return (int(a) > int(b)) - (int(a) < int(b))
    if an:
        return 1
    if bn:
        return -1
    sa, sb = _SPECIAL.get(a.lower()), _SPECIAL.get(b.lower())
    if sa is not None or sb is not None:
        sa = 0 if sa is None else sa  # any other word sits between dev and rc
        sb = 0 if sb is None else sb
        if sa != sb:
            return (sa > sb) - (sa < sb)
    return (a > b) - (a < b)


def vcmp(x, y):
    px, py = _parts(x), _parts(y)
    for a, b in zip(px, py):
        c = _cmp_part(a, b)
        if c:
            return c
    if len(px) == len(py):
        return 0
    longer, sign = (px, 1) if len(px) > len(py) else (py, -1)
    nxt = longer[min(len(px), len(py))]
    return sign if nxt.isdigit() else -sign  # 1.0.1 > 1.0 > 1.0-beta


def vmax(vs):
    best = None
    for v in vs:
        if best is None or vcmp(v, best) > 0:
            best = v
    return best


def served_versions(g, a):
    data = fetch("%s/%s/maven-metadata.xml" % (g.replace(".", "/"), a))
    if not data:
        return []
    return [e.text.strip() for e in ET.fromstring(data).iter("version") if e.text]


def resolve_range(g, a, spec):
    """A concrete version for a Maven version spec (soft versions pass through)."""
    spec = spec.strip()
    if not spec or spec[0] not in "[(":
        return spec
    m = re.fullmatch(r"\[([^,\]]+)\]", spec)
    if m:
        return m.group(1).strip()
    m = re.fullmatch(r"([\[(])\s*([^,]*?)\s*,\s*([^\])]*?)\s*([\])])", spec)
    if not m:
        log("WARN cannot parse range %s for %s:%s" % (spec, g, a))
        return spec
    lo_inc, lo, hi, hi_inc = m.group(1) == "[", m.group(2), m.group(3), m.group(4) == "]"

    def inside(v):
        if lo and (vcmp(v, lo) < 0 or (vcmp(v, lo) == 0 and not lo_inc)):
            return False
        if hi and (vcmp(v, hi) > 0 or (vcmp(v, hi) == 0 and not hi_inc)):
            return False
        return True

    cands = [v for v in served_versions(g, a) if inside(v)]
    if cands:
        return vmax(cands)
    return hi if (hi and hi_inc) else lo


# ---------------------------------------------------------------- POM model
def _strip_ns(root):
    for e in root.iter():
        if isinstance(e.tag, str) and "}" in e.tag:
            e.tag = e.tag.split("}", 1)[1]
    return root


def _t(e, tag, default=None):
    x = e.find(tag) if e is not None else None
    return x.text.strip() if x is not None and x.text else default


def _dep(e):
    return {
        "g": _t(e, "groupId"), "a": _t(e, "artifactId"), "v": _t(e, "version"),
        "type": _t(e, "type", "jar"), "classifier": _t(e, "classifier"),
        "scope": _t(e, "scope"), "optional": _t(e, "optional", "false"),
        "excl": [(_t(x, "groupId", "*"), _t(x, "artifactId", "*"))
                 for x in e.findall("exclusions/exclusion")],
    }


class RawPom:
    def __init__(self, data):
        root = _strip_ns(ET.fromstring(data))
        p = root.find("parent")
        self.parent = (_t(p, "groupId"), _t(p, "artifactId"), _t(p, "version")) if p is not None else None
        self.g = _t(root, "groupId") or (self.parent[0] if self.parent else None)
        self.a = _t(root, "artifactId")
        self.v = _t(root, "version") or (self.parent[2] if self.parent else None)
        self.packaging = _t(root, "packaging", "jar")
        self.props = {}
        pe = root.find("properties")
        if pe is not None:
            for c in pe:
                if isinstance(c.tag, str):
                    self.props[c.tag] = (c.text or "").strip()
        self.deps = [_dep(d) for d in root.findall("dependencies/dependency")]
        self.dm = [_dep(d) for d in root.findall("dependencyManagement/dependencies/dependency")]
        r = root.find("distributionManagement/relocation")
        self.relocation = None
        if r is not None:
            self.relocation = (_t(r, "groupId"), _t(r, "artifactId"), _t(r, "version"))
        self.gradle_metadata = b"published-with-gradle-metadata" in data


_raw_cache, _eff_cache, _mod_cache = {}, {}, {}


def raw_pom(g, a, v):
    k = (g, a, v)
    if k not in _raw_cache:
        data = fetch(gav_path(g, a, v, "pom"))
        _raw_cache[k] = RawPom(data) if data else None
    return _raw_cache[k]


def _interp(s, props, depth=0):
    if s is None or "${" not in s or depth > 10:
        return s
    out = re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s)
    return out if out == s else _interp(out, props, depth + 1)


class EffPom:
    """Effective model: inheritance, interpolation, imported BOMs, managed versions filled in."""

    def __init__(self, g, a, v, stack=()):
        chain, cur = [], (g, a, v)
        while cur:
            rp = raw_pom(*cur)
            if rp is None:
                if chain:
                    log("WARN parent POM %s:%s:%s not served" % cur)
                    break
                raise KeyError("%s:%s:%s" % cur)
            chain.append(rp)
            cur = rp.parent
        me = chain[0]
        self.g, self.a, self.v = g, a, v
        self.packaging = me.packaging
        self.relocation = me.relocation
        self.gradle_metadata = me.gradle_metadata
        props = {}
        for rp in reversed(chain):  # child overrides parent
            props.update(rp.props)
        builtins = {"groupId": me.g, "artifactId": me.a, "version": me.v, "packaging": me.packaging}
        for k, val in builtins.items():
            for pre in ("project.", "pom.", ""):
                props[pre + k] = val
        if me.parent:
            for pre in ("project.parent.", "parent."):
                props[pre + "groupId"], props[pre + "artifactId"], props[pre + "version"] = me.parent
        props["project.basedir"] = props["basedir"] = "."
        self.props = props

        def ip(d):
            d = dict(d)
            for k in ("g", "a", "v", "type", "classifier", "scope", "optional"):
                d[k] = _interp(d[k], props)
            return d

        # dependencyManagement: own + inherited (child first), then imported BOMs in order
        dm, imports = [], []
        for rp in chain:
            for d in map(ip, rp.dm):
                if d["scope"] == "import" and d["type"] == "pom":
                    imports.append(d)
                else:
                    dm.append(d)
        for d in imports:
            key = (d["g"], d["a"], d["v"])
            if key in stack:
                continue
            try:
                dm.extend(effective(d["g"], d["a"], d["v"], stack + ((g, a, v),)).dm)
            except KeyError:
                log("WARN imported BOM %s:%s:%s not served" % key)
        self.dm = dm
        managed = {}
        for d in dm:
            managed.setdefault((d["g"], d["a"], d["type"], d["classifier"]), d)
        deps, seen = [], set()
        for rp in chain:  # own deps first; inherited ones unless redeclared
            for d in map(ip, rp.deps):
                key = (d["g"], d["a"], d["type"], d["classifier"])
                if key in seen:
                    continue
                seen.add(key)
                m = managed.get(key)
                if m:
                    if not d["v"]:
                        d["v"] = m["v"]
                    if not d["scope"]:
                        d["scope"] = m["scope"]
                    if not d["excl"]:
                        d["excl"] = m["excl"]
                deps.append(d)
        self.deps = deps


def effective(g, a, v, stack=()):
    k = (g, a, v)
    if k not in _eff_cache:
        _eff_cache[k] = EffPom(g, a, v, stack)
    return _eff_cache[k]


# ---------------------------------------------------------------- Gradle module metadata
def module_meta(g, a, v):
    k = (g, a, v)
    if k not in _mod_cache:
        data = fetch(gav_path(g, a, v, "module"))
        _mod_cache[k] = json.loads(data) if data else None
    return _mod_cache[k]


def _runtime_variants(meta):
    for var in meta.get("variants", []):
        at = var.get("attributes", {})
        if at.get("org.gradle.usage") == "java-runtime" and at.get("org.gradle.category", "library") == "library":
            yield var


def kmp_redirect(g, a, v):
    """(g, a, v) of the android/jvm variant module when the root only points there, else None."""
    meta = module_meta(g, a, v)
    if not meta:
        return None
    for platform in ("androidJvm", "jvm"):
        for var in _runtime_variants(meta):
            if var.get("attributes", {}).get("org.jetbrains.kotlin.platform.type") != platform:
                continue
            aa = var.get("available-at")
            if aa:
                return (aa["group"], aa["module"], aa["version"])
            return None  # this platform's variant lives here
    return None


def module_constraints(g, a, v):
    meta = module_meta(g, a, v)
    out = []
    if not meta:
        return out
    for var in _runtime_variants(meta):
        if var.get("available-at"):
            continue
        for c in var.get("dependencyConstraints", []):
            ver = c.get("version", {})
            vv = ver.get("strictly") or ver.get("requires") or ver.get("prefers")
            if vv:
                out.append((c["group"], c["module"], vv))
    return out


# ---------------------------------------------------------------- resolution
def _excluded(g, a, excl):
    for eg, ea in excl:
        if (eg == "*" or eg == g) and (ea == "*" or ea == a):
            return True
    return False


class Node:
    def __init__(self, ga, v):
        self.ga, self.v = ga, v
        self.redirect = None  # (g, a, v)
        self.relocated = None
        self.deps = []  # (g, a, v, excl)
        self.constraints = []
        self.packaging = None
        self.missing = False


_node_cache = {}
_warned = set()


def _warn_once(msg):
    if msg not in _warned:
        _warned.add(msg)
        log("WARN " + msg)


def load_node(g, a, v):
    k = (g, a, v)
    if k in _node_cache:
        return _node_cache[k]
    n = Node((g, a), v)
    _node_cache[k] = n
    try:
        pom = effective(g, a, v)
    except KeyError:
        n.missing = True
        _warn_once("POM not served: %s:%s:%s" % (g, a, v))
        return n
    if pom.relocation:
        rg, ra, rv = pom.relocation
        n.relocated = (rg or g, ra or a, rv or v)
        return n
    n.packaging = pom.packaging
    r = kmp_redirect(g, a, v)
    if r:
        n.redirect = r
        return n
    for d in pom.deps:
        scope = d["scope"] or "compile"
        if scope not in ("compile", "runtime") or d["optional"] == "true":
            continue
        if d["type"] not in ("jar", "aar", "bundle", "pom") or (d["classifier"] and d["type"] != "aar"):
            _warn_once("skipped %s:%s type=%s classifier=%s (from %s:%s:%s)" % (
                d["g"], d["a"], d["type"], d["classifier"], g, a, v))
            continue
        if not d["v"]:
            _warn_once("no version for %s:%s (from %s:%s:%s); skipped" % (d["g"], d["a"], g, a, v))
            continue
        if d["v"] == "unspecified" or "${" in d["v"]:
            _warn_once("version %r of %s:%s (from %s:%s:%s); skipped" % (d["v"], d["g"], d["a"], g, a, v))
            continue
        n.deps.append((d["g"], d["a"], resolve_range(d["g"], d["a"], d["v"]), frozenset(d["excl"])))
    for d in pom.dm:
        if d["scope"] in ("test", "import", "system", "provided") or not d["v"] or "${" in d["v"]:
            continue
        n.constraints.append((d["g"], d["a"], resolve_range(d["g"], d["a"], d["v"])))
    if pom.gradle_metadata:
        n.constraints.extend(module_constraints(g, a, v))
    return n


def resolve(roots, forces, drops, max_iter=40):
    selected = {}
    why = {}
    for it in range(max_iter):
        requested = defaultdict(dict)  # ga -> {version: first requester}
        constraints = defaultdict(dict)
        visited = defaultdict(list)
        order = []
        queue = []
        for g, a, v in roots:
            requested[(g, a)].setdefault(v, "root")
            queue.append(((g, a), frozenset()))
        while queue:
            ga, excl = queue.pop(0)
            if any(prev <= excl for prev in visited[ga]):
                continue
            visited[ga].append(excl)
            if ga not in order:
                order.append(ga)
            v = forces.get(ga) or selected.get(ga) or vmax(requested[ga])
            n = load_node(ga[0], ga[1], v)
            src = "%s:%s:%s" % (ga[0], ga[1], v)
            targets = []
            if n.redirect:
                targets = [(n.redirect[0], n.redirect[1], n.redirect[2], frozenset())]
            elif n.relocated:
                targets = [(n.relocated[0], n.relocated[1], n.relocated[2], frozenset())]
            else:
                targets = n.deps
                for cg, ca, cv in n.constraints:
                    constraints[(cg, ca)].setdefault(cv, src + " (constraint)")
            for dg, da, dv, dex in targets:
                if (dg, da) in drops or _excluded(dg, da, excl):
                    continue
                requested[(dg, da)].setdefault(dv, src)
                queue.append(((dg, da), excl | dex))
        new = {}
        for ga in order:
            cands = dict(constraints.get(ga, {}))
            cands.update(requested[ga])
            v = forces.get(ga) or vmax(cands)
            if it >= max_iter // 2 and ga in selected:  # guard against oscillation
                v = vmax([v, selected[ga]])
            new[ga] = v
            why[ga] = "forced" if ga in forces else cands[v]
        if new == selected:
            return order, selected, why
        selected = new
    log("WARN selection did not settle after %d rounds" % max_iter)
    return order, selected, why


# ---------------------------------------------------------------- artifact checks
def artifact_kind(g, a, v, packaging):
    """'aar', 'jar', 'pom' (nothing to put on a class path) or 'MISSING'."""
    first = "aar" if packaging == "aar" else "jar"
    if packaging == "pom":
        return "jar" if exists(gav_path(g, a, v, "jar")) else "pom"
    if exists(gav_path(g, a, v, first)):
        return first
    other = "jar" if first == "aar" else "aar"
    if exists(gav_path(g, a, v, other)):
        log("NOTE %s:%s:%s packaging %s but only .%s is served" % (g, a, v, packaging, other))
        return other
    return "MISSING"


def aar_min_compile_sdk(g, a, v):
    data = fetch(gav_path(g, a, v, "aar"))
    if not data:
        return None
    with zipfile.ZipFile(io.BytesIO(data)) as z:
        name = "META-INF/com/android/build/gradle/aar-metadata.properties"
        if name not in z.namelist():
            return None
        for line in z.read(name).decode("utf-8", "replace").splitlines():
            if line.startswith("minCompileSdk="):
                return line.split("=", 1)[1].strip()
    return None


def xml_block(rows, compact=False):
    out = ["<dependencies>"]
    excl = "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>"
    for r in rows:
        if compact:  # two lines an entry: coordinates, then the exclusion
            out.append("  <dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version>%s" % (
                r["g"], r["a"], r["v"], "<type>aar</type>" if r["kind"] == "aar" else ""))
            out.append("    %s</dependency>" % excl)
            continue
        out.append("  <dependency>")
        out.append("    <groupId>%s</groupId>" % r["g"])
        out.append("    <artifactId>%s</artifactId>" % r["a"])
        out.append("    <version>%s</version>" % r["v"])
        if r["kind"] == "aar":
            out.append("    <type>aar</type>")
        out.append("    <exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>")
        out.append("  </dependency>")
    out.append("</dependencies>")
    return "\n".join(out)


def parse_gav(s):
    p = s.strip().split(":")
    if len(p) != 3:
        raise SystemExit("expected G:A:V, got %r" % s)
    return tuple(p)


def main():
    ap = argparse.ArgumentParser(description=__doc__.split("\n")[0])
    ap.add_argument("roots", nargs="+")
    ap.add_argument("--force", action="append", default=[], help="G:A:V pinned")
    ap.add_argument("--drop", action="append", default=[], help="G:A removed everywhere")
    ap.add_argument("--aar-meta", action="store_true", help="report each AAR's minCompileSdk")
    ap.add_argument("--json")
    ap.add_argument("--xml")
    ap.add_argument("--compact", action="store_true", help="two lines per <dependency>")
    args = ap.parse_args()

    roots = []
    for r in args.roots:
        if r.startswith("@"):
            for line in open(r[1:]):
                line = line.split("#", 1)[0].strip()
                if line:
                    roots.append(parse_gav(line))
        else:
            roots.append(parse_gav(r))
    forces = {(g, a): v for g, a, v in map(parse_gav, args.force)}
    drops = {tuple(d.split(":")) for d in args.drop}

    order, selected, why = resolve(roots, forces, drops)
    rows = []
    for ga in order:
        v = selected[ga]
        n = load_node(ga[0], ga[1], v)
        if n.redirect or n.relocated:
            continue
        rows.append({"g": ga[0], "a": ga[1], "v": v, "packaging": n.packaging, "missing": n.missing,
                     "why": why.get(ga)})
    with concurrent.futures.ThreadPoolExecutor(8) as ex:
        kinds = list(ex.map(lambda r: "MISSING" if r["missing"] else
                            artifact_kind(r["g"], r["a"], r["v"], r["packaging"]), rows))
    for r, k in zip(rows, kinds):
        r["kind"] = k
    if args.aar_meta:
        with concurrent.futures.ThreadPoolExecutor(8) as ex:
            sdks = list(ex.map(lambda r: aar_min_compile_sdk(r["g"], r["a"], r["v"]) if r["kind"] == "aar" else None, rows))
        for r, s in zip(rows, sdks):
            r["minCompileSdk"] = s
    rows.sort(key=lambda r: (r["g"], r["a"]))
    emitted = [r for r in rows if r["kind"] in ("aar", "jar")]

    for r in rows:
        extra = (" minCompileSdk=%s" % r["minCompileSdk"]) if r.get("minCompileSdk") else ""
        log("%-4s %s:%s:%s  <- %s%s" % (r["kind"] if r["kind"] != "MISSING" else "MISS",
                                         r["g"], r["a"], r["v"], r["why"], extra))
    n_aar = sum(r["kind"] == "aar" for r in emitted)
    log("%d artifacts: %d aar, %d jar; %d pom-only, %d missing" % (
        len(emitted), n_aar, len(emitted) - n_aar, sum(r["kind"] == "pom" for r in rows),
        sum(r["kind"] == "MISSING" for r in rows)))
    block = xml_block(emitted, args.compact)
    if args.xml:
        with open(args.xml, "w") as f:
            f.write(block + "\n")
    else:
        print(block)
    if args.json:
        with open(args.json, "w") as f:
            json.dump(rows, f, indent=1)
    return 1 if any(r["kind"] == "MISSING" for r in rows) else 0


if __name__ == "__main__":
    sys.exit(main())
