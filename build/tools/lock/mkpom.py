#!/usr/bin/env python3
"""Writes the <dependencies> of a lock pom from genflat.py output, each artifact with <exclusions>*</exclusions>.
usage: mkpom.py flat.xml pom.xml [extra.xml ...]  (replaces everything between <dependencies> and </dependencies>)"""
import sys, re
EX = "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>"
lines = []
for f in [sys.argv[1]] + sys.argv[3:]:
    for l in open(f):
        l = l.strip()
        if not l.startswith("<dependency>"): continue
        if "<exclusions>" not in l: l = l.replace("</dependency>", EX + "</dependency>")
        lines.append(l)
lines = sorted(set(lines), key=lambda l: re.findall(r"<(?:groupId|artifactId)>([^<]*)", l))
pom = open(sys.argv[2]).read()
head, rest = pom.split("<dependencies>", 1)
_, tail = rest.split("</dependencies>", 1)
body = "\n    <!-- lock file: the whole graph, flat, each without transitives (build/tools/lock: resolve.py libs.json > graph.txt; genflat.py graph.txt graph.txt > flat.xml; mkpom.py flat.xml ../../android-libs/pom.xml) -->\n"
body += "".join("    " + l + "\n" for l in lines)
open(sys.argv[2], "w").write(head + "<dependencies>" + body + "  </dependencies>" + tail)
print(len(lines), "dependencies")
