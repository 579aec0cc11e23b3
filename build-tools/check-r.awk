# usage: awk [-v skip="attr styleable"] -f check-r.awk R.txt HandWritten/R.java
# Every int / int[] field of the hand-written R whose resource the project defines must equal aapt's
# R.txt (hex or decimal literals, arrays may span lines, array items may also be symbolic:
# R.attr.foo / attr.foo). Fields of the classes named in skip, and fields of resources that no file
# defines, are not checked.
function num(s,    i, c, v) {
  s = tolower(s); gsub(/[ \t;]/, "", s)
  if (s ~ /^0x/) { v = 0; for (i = 3; i <= length(s); i++) { c = index("0123456789abcdef", substr(s, i, 1)) - 1; v = v * 16 + c }; return v }
  if (s ~ /^(r\.)?[a-z_]+\.[a-z0-9_]+$/) { sub(/^r\./, "", s); split(s, p, "."); return (p[1] " " p[2]) in lval ? lval[p[1] " " p[2]] : -1 }
  return s + 0
}
function check(type, name, hand, aapt) {
  if (index(" " skip " ", " " type " ") || aapt == "") { unchecked++; return }
  checked++
  if (hand != aapt) { printf "  MISMATCH R.%s.%s hand=%s aapt=%s\n", type, name, hand, (aapt == "" ? "<missing>" : aapt); bad++ }
}
FNR == NR {
  key = $2 " " $3
  if ($1 == "int[]") { v = $0; sub(/^[^{]*\{/, "", v); sub(/\}.*$/, "", v); n = split(v, a, ","); s = ""
    for (i = 1; i <= n; i++) s = s (i > 1 ? "," : "") num(a[i]); arr[key] = s }
  else { val[key] = num($4); lval[tolower(key)] = val[key] }
  next
}
pending != "" {                       # continuation of a multi-line array
  buf = buf $0
  if (buf ~ /\}/) { finish_array() }
  next
}
match($0, /class[ \t]+[a-z_]+[ \t]*\{/) { t = substr($0, RSTART, RLENGTH); sub(/class[ \t]+/, "", t); sub(/[ \t]*\{/, "", t); type = t; next }
match($0, /int[ \t]*\[\][ \t]+[A-Za-z0-9_]+[ \t]*=/) {
  t = substr($0, RSTART, RLENGTH); sub(/int[ \t]*\[\][ \t]+/, "", t); sub(/[ \t]*=/, "", t)
  pending = t; buf = $0
  if (buf ~ /\}/) finish_array()
  next
}
match($0, /int[ \t]+[A-Za-z0-9_]+[ \t]*=[ \t]*(0[xX][0-9a-fA-F]+|[0-9]+)[ \t]*;/) {
  t = substr($0, RSTART, RLENGTH); sub(/int[ \t]+/, "", t); name = t; sub(/[ \t]*=.*/, "", name)
  v = t; sub(/^[^=]*=/, "", v)
  key = type " " name
  check(type, name, num(v), (key in val) ? val[key] : "")
  next
}
function finish_array(    v, n, a, i, s, key) {
  v = buf; sub(/^[^{]*\{/, "", v); sub(/\}.*$/, "", v); gsub(/[ \t\r\n]/, "", v)
  n = split(v, a, ","); s = ""
  for (i = 1; i <= n; i++) if (a[i] != "") s = s (s == "" ? "" : ",") num(a[i])
  key = type " " pending
  check(type, pending, s, (key in arr) ? arr[key] : "")
  pending = ""; buf = ""
}
END {
  if (bad) { printf "[aapt-build] %d of %d hand-written R fields disagree with aapt (fix res/values/public.xml)\n", bad, checked; exit 1 }
  printf "[aapt-build] %s: %d fields agree with aapt's table (%d not defined or skipped)\n", FILENAME, checked, unchecked
}
