#!/usr/bin/env perl
# Adapts a copy of library resources for aapt 1 (Debian) against API 29 framework resources.
use strict; use File::Find;
my @files; find(sub { push @files, $File::Find::name if /\.xml$/ }, @ARGV);
my %macro;
for my $f (@files) {
  next unless $f =~ m{/values[^/]*/[^/]*$};
  open my $h, '<', $f or die; local $/; my $s = <$h>; close $h;
  $macro{$1} = $2 while $s =~ m{<macro name="([^"]+)">([^<]*)</macro>}g;
}
for (1..5) { for my $k (keys %macro) { $macro{$k} =~ s{\@macro/([\w.]+)}{$macro{$1} // "\@macro/$1"}ge } }
for my $f (@files) {
  open my $h, '<', $f or die; local $/; my $s = <$h>; close $h; my $o = $s;
  $s =~ s{<macro name="[^"]+">[^<]*</macro>}{}g;
  $s =~ s{\@macro/([\w.]+)}{$macro{$1}}g;
  $s =~ s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
  $s =~ s{<attr format="[^"]*" name="(android:[^"]+)"}{<attr name="$1"}g;
  $s =~ s{<attr name="(android:[^"]+)" format="[^"]*"}{<attr name="$1"}g;
  $s =~ s{<attr name="android:lStar"\s*/>}{}g;
  $s =~ s{\s(android|app):lStar="[^"]*"}{}g;
  $s =~ s{<dimen name="([^"]+)">(\d+%)</dimen>}{<item type="dimen" name="$1" format="fraction">$2</item>}g;
  $s =~ s{"\@id/}{"\@+id/}g if $f =~ m{/layout[^/]*/};
  if ($s ne $o) { open my $w, '>', $f or die; print $w $s; close $w }
}
