#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml (and ids.xml): every resource that src/main/res (or, after a build, a
library AAR) defines and that a committed R.java (com.zenmeren.ziti, com.welsalia.comm) names is
pinned to the id there.
attr/styleable are left out (aapt 1 puts attr at type 0x01). Run after adding a resource;
the build (check-r.awk) then checks that aapt's table agrees."""
import os
import re
import sys

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
RES = os.path.join(BASE, "src/main/res")
R_FILES = ["src/main/java/com/zenmeren/ziti/R.java", "src/main/java/com/welsalia/comm/R.java"]

pins = {}
for rel in R_FILES:
    kind = None
    for line in open(os.path.join(BASE, rel), encoding="utf-8"):
        m = re.search(r"class (\w+)\s*\{", line)
        if m:
            kind = m.group(1)
            continue
        m = re.search(r"int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;", line)
        if m and kind not in ("attr", "styleable", "R"):
            pins[(kind, m.group(1))] = int(m.group(2), 0)

defined = {}  # (type, R field name) -> resource name as written
for d in sorted(os.listdir(RES)):
    kind = d.split("-")[0]
    for f in sorted(os.listdir(os.path.join(RES, d))):
        path = os.path.join(RES, d, f)
        if kind != "values":
            name = f.split(".")[0]
            defined[(kind, name)] = name
        if not f.endswith(".xml"):
            continue
        text = open(path, encoding="utf-8").read()
        for m in re.finditer(r"@\+id/(\w+)", text):
            defined[("id", m.group(1))] = m.group(1)
        if kind == "values" and f not in ("public.xml", "ids.xml"):
            for m in re.finditer(r'<(string-array|array|integer-array|color|dimen|string|style|item type="id")\s+name="([\w.]+)"', text):
                t = {"string-array": "array", "integer-array": "array", 'item type="id"': "id"}.get(m.group(1), m.group(1))
                defined[(t, m.group(2).replace(".", "_"))] = m.group(2)

# resources that a library AAR defines under a name a committed R uses (aapt's last table)
table = os.path.join(BASE, "target/aapt/R.txt")
if os.path.exists(table):
    for line in open(table, encoding="utf-8"):
        f = line.split()
        if f[0] == "int" and (f[1], f[2]) in pins and (f[1], f[2]) not in defined:
            defined[(f[1], f[2])] = f[2]

lines = ['<?xml version="1.0" encoding="utf-8"?>',
         "<!-- written by build-tools/pin-ids.py: ids of the committed R.java files -->", "<resources>"]
for key in sorted(pins, key=lambda k: pins[k]):
    if key in defined:
        lines.append('    <public type="%s" name="%s" id="0x%08x" />' % (key[0], defined[key], pins[key]))
lines.append("</resources>")
open(os.path.join(RES, "values/public.xml"), "w", encoding="utf-8").write("\n".join(lines) + "\n")
# aapt 1 creates @+id/ ids after public.xml is read: the pinned ids are declared in values too
ids = ['    <item type="id" name="%s" />' % k[1] for k in sorted(pins) if k[0] == "id" and k in defined]
open(os.path.join(RES, "values/ids.xml"), "w", encoding="utf-8").write(
    '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + "\n".join(ids) + "\n</resources>\n")
print("pinned %d of %d ids" % (len(lines) - 4, len(pins)), file=sys.stderr)
