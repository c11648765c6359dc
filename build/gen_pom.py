#!/usr/bin/env python3
"""Writes build/resolved.txt (G:A:V:type[:leaf]) into pom.xml between the GENERATED-DEPS markers."""
import os, re

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
lines = []
for raw in open(os.path.join(root, "build", "resolved.txt")):
    line = raw.split("#", 1)[0].strip()
    if not line:
        continue
    g, a, v, kind, *rest = line.split(":")
    if kind != "jar" and kind != "aar":
        lines.append(f"    <!-- skipped {g}:{a}:{v} ({kind}) -->")
        continue
    dep = f"<groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
    if kind == "aar":
        dep += "<type>aar</type>"
    if "leaf" not in rest:
        dep += "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>"
    lines.append(f"    <dependency>{dep}</dependency>")

path = os.path.join(root, "pom.xml")
pom = open(path).read()
pom = re.sub(r"(<!-- GENERATED-DEPS-BEGIN -->\n).*?(\s*<!-- GENERATED-DEPS-END -->)",
             lambda m: m.group(1) + "\n".join(lines) + m.group(2), pom, flags=re.S)
open(path, "w").write(pom)
