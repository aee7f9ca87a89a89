#!/usr/bin/env python3
"""Which library classes/members that src/main/java names (imports, fully qualified uses, and the real names of
obfuscated references listed in the OBFUSCATED_MD file) are on none of the given jars?
usage: check_imports.py SRC_DIR OBFUSCATED_MD JAR... > report.txt
App-internal names (kr.co.*, packages and classes declared in the tree outside library prefixes) are skipped."""
import os, re, sys, zipfile, collections

LIB = re.compile(r"^(androidx|android|com\.(google|bumptech|airbnb|braze|appsflyer|facebook|theartofdev|github|squareup|jakewharton)"
                 r"|io\.(reactivex|coil)|okhttp3|retrofit2|okio|kotlinx?|dagger|javax?|timber|coil|org\.(jetbrains|reactivestreams|json|intellij))(\.|$)")
src, obf, jars = sys.argv[1], sys.argv[2], sys.argv[3:]

classes = {}                      # "a.b.C$D" -> (jar, entry)
pkgs = collections.defaultdict(list)
zips = {}
for j in jars:
    z = zipfile.ZipFile(j); zips[j] = z
    for e in z.namelist():
        if e.endswith(".class") and not e.startswith("META-INF/"):
            n = e[:-6].replace("/", ".")
            if n not in classes:
                classes[n] = (j, e)
                pkgs[n.rsplit(".", 1)[0] if "." in n else ""].append(n)

_bytes = {}
def cbytes(n):
    if n not in _bytes:
        j, e = classes[n]; _bytes[n] = zips[j].read(e)
    return _bytes[n]

def has_member(cls_list, name):
    cands = {name, "get" + name[:1].upper() + name[1:], "set" + name[:1].upper() + name[1:]}
    for c in cls_list:
        b = cbytes(c)
        for m in cands:
            mb = m.encode()
            i = b.find(mb)
            while i >= 0:   # an exact UTF8 constant: length-prefixed
                if i >= 2 and int.from_bytes(b[i - 2:i], "big") == len(mb): return True
                i = b.find(mb, i + 1)
    return False

# tree declarations
tree_pkgs, tree_classes = set(), set()
files = []
for root, _, fs in os.walk(src):
    for f in fs:
        if f.endswith((".kt", ".java")): files.append(os.path.join(root, f))
decl = re.compile(r"^\s*(?:(?:public|private|internal|protected|abstract|open|final|sealed|data|enum|annotation|inline|value|static|inner|fun)\s+)*"
                  r"(?:class|interface|object|@interface|enum\s+class|typealias)\s+([A-Za-z_][A-Za-z0-9_]*)", re.M)
texts = {}
for p in files:
    t = open(p, encoding="utf-8", errors="replace").read(); texts[p] = t
    m = re.search(r"^\s*package\s+([\w.]+)", t, re.M)
    pk = m.group(1) if m else ""
    tree_pkgs.add(pk)
    for c in decl.findall(t): tree_classes.add(pk + "." + c)
    for f in re.findall(r"^\s*(?:(?:public|private|internal|inline|suspend)\s+)*fun\s+(?:<[^>]*>\s*)?(?:[\w.<>?]+\.)?(\w+)\s*\(", t, re.M):
        tree_classes.add(pk + "." + f)

def skip(name):
    if name.startswith(("kr.co.", "java.")): return True   # java.*: the JDK's
    segs = name.split(".")
    if any(re.fullmatch(r"[a-z][a-z0-9]{0,2}_[23]", s) for s in segs): return True   # obfuscated: checked by its real name
    for i in range(len(segs), 0, -1):
        if ".".join(segs[:i]) in tree_classes: return True
    if not LIB.match(name):
        return True                                  # app package (app., base., res., ...)
    return False

def resolve(name):
    """None if found, else a reason."""
    segs = name.split(".")
    for i in range(len(segs) - 1, 0, -1):
        pk = ".".join(segs[:i])
        if pk not in pkgs: continue
        rest = segs[i:]
        cls = pk + "." + rest[0]
        if cls in classes:
            k = 1
            while k < len(rest) and cls + "$" + rest[k] in classes:
                cls += "$" + rest[k]; k += 1
            if k == len(rest): return None
            if k == len(rest) - 1 and has_member([cls] + [c for c in classes if c.startswith(cls + "$")][:50], rest[k]): return None
            return f"class {cls.replace('$', '.')} has no {'.'.join(rest[k:])}"
        if len(rest) == 1:
            if rest[0] == "*": return None
            if has_member([c for c in pkgs[pk] if "$" not in c], rest[0]): return None
            return f"not in package {pk}"
        return f"no class {cls}"
    return "package absent"

refs = collections.defaultdict(set)   # name -> files
imp = re.compile(r"^\s*import\s+(?:static\s+)?([\w.]+(?:\.\*)?)", re.M)
fq = re.compile(r"(?<![\w.])((?:androidx|com|io|okhttp3|retrofit2|okio|kotlinx|dagger|javax|timber|org)\.[a-z][\w]*(?:\.[A-Za-z_]\w*)+)")
for p, t in texts.items():
    rel = os.path.relpath(p, src)
    for n in imp.findall(t):
        n = n[:-2] + ".*" if n.endswith(".*") else n
        refs[n].add(rel)
    body = re.sub(r"^\s*(import|package)\s.*$", "", t, flags=re.M)
    body = re.sub(r'"(?:\\.|[^"\\])*"', '""', body)
    body = re.sub(r"//[^\n]*|/\*.*?\*/", "", body, flags=re.S)
    for n in fq.findall(body):
        # cut at the first segment after a Capitalized one that is a call/property chain we can't follow
        segs = n.split("."); out = []
        for s in segs:
            out.append(s)
            if len(out) >= 2 and out[-2][:1].isupper() and s[:1].islower(): break
        refs[".".join(out)].add(rel)

# real names of obfuscated references (the rewrite targets)
for line in open(obf, encoding="utf-8"):
    m = re.match(r"\|\s*`([^`]+)`\s*\|\s*\d+\s*\|\s*\d+\s*\|\s*([^|]+?)\s*\|", line)
    if not m: continue
    real = m.group(2).split(" ")[0].strip("`")
    if LIB.match(real) and re.fullmatch(r"[\w.]+", real): refs[real].add("obfuscated.md:" + m.group(1))

missing = []
for n in sorted(refs):
    if n.endswith(".*"):
        if skip(n[:-2] + ".X"): continue
        if n[:-2] not in pkgs and n[:-2] not in classes: missing.append((n, "package absent"))
        continue
    if skip(n): continue
    r = resolve(n)
    if r: missing.append((n, r))
for n, r in missing:
    fs = sorted(refs[n])
    print(f"{n}\t{r}\t{len(fs)} file(s): {', '.join(fs[:3])}{' ...' if len(fs) > 3 else ''}")
print(f"# {len(missing)} missing of {len(refs)} names checked", file=sys.stderr)
